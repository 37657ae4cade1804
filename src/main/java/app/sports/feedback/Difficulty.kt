/*
 * Three feedback levels, declared from DIFFICULT to EASY.
 */
package app.sports.feedback

enum class Difficulty {
  DIFFICULT, MEDIUM, EASY,
}
