/*
 * Wraps a single GenderMapper, exposed as mapperGenderToUserGender.
 */
package app.di.factories2

class UserGenderMapperHolder(val mapperGenderToUserGender: GenderMapper)
