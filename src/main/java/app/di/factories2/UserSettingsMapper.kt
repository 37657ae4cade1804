package app.di.factories2

/**
 * Carries the gender and consent mappers; it does no mapping itself.
 */
class UserSettingsMapper(
    val mapperGenderToUserGender: GenderMapper,
    val mapperCommunicationConsentToUserCommunicationConsent: CommunicationConsentMapper
)
