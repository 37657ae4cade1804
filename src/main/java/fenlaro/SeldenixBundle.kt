package fenlaro

/**
 * Holds the seldenix text factory together with its CreditCardFormatter config.
 */
class SeldenixBundle(
    val seldenixTexts: SeldenixTextFactory,
    val config: CreditCardFormatter
)
