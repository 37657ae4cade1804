package wrappers;

/**
 * The component the error message module keeps for its dialogs once it is initialized; a dialog
 * takes its event api from it.
 */
public interface ProviderContract {
}
