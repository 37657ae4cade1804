package appupdate;

/**
 * Classe abstrata com as opções de uma atualização: tipo e permissão
 */
public abstract class UpdateOptions {
    /**
     * Each subclass decides both the type and the permission.
     */
    public abstract int getUpdateType();

    public abstract boolean isUpdateAllowed();
}
