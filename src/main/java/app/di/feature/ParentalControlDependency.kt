package app.di.feature

import app.asset.ConfigUserProfileStateParameter
import app.asset.SumoAssetParameter
import app.glide.TvLibraryUtils
import app.media.parameters.UnknownParameter
import process.AssetProcess
import process.result.Process

object ParentalControlDependency : AssetProcess.Dependency {
    /**
     * Needs the user profile state and the asset; UnknownParameter (the access check passed) serves as the key object
     * itself.
     */
    override val requirements: Set<Process.ProcessKey> = TvLibraryUtils.setOfArgs(ConfigUserProfileStateParameter.Key, SumoAssetParameter);

    override val key: Process.ProcessKey = UnknownParameter
}
