package playback2

/**
 * A value carried in a playback's extra list; readers pick theirs with extra<T>() (filterIsInstance).
 */
interface ParameterValue
