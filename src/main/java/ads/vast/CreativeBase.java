package ads.vast;

import static formatting.TextFormatter.indent;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import ads.vast.VastParser.LinearCreativeBuilder;
import java.util.List;

/**
 CreativeBase is the base class for all creative types in VAST. It contains several
 items that are common to many/most creative types.
 */
public abstract class CreativeBase
{
    /**
     A unique identifier for the creative
     */
    public final String id;

    /**
     A unique identifier for the ad the creative is associated with.
     */
    public final String adId;

    /**
     Used by video players to determine the minimum set of creatives that must be
     played by the player.
     */
    public final int sequence;

    /**
     List of AdProperty items describing the universal ad identifier(s) of this
     creative.
     */
    public final List<AdProperty> universalIds;

    /**
     Property describing advert parameters associated with this creative. Maybe null
     if none exist.
     */
    public final AdProperty adParameters;

    /**
     Container for any vendor specific information contained in the extensions blocks of the VAST.
     May be null if no extension data exists.
     */
    public XmlElement creativeExtensions;

    public CreativeBase(LinearCreativeBuilder creative) {
        // Null or empty ids become "", so id and adId are never null.
        adId = TextUtils.isEmpty(creative.adId) ? "" : creative.adId;
        id = !TextUtils.isEmpty(creative.id) ? creative.id : "";
        // universalIds and adParameters are stored as given and may be null. toString checks both.
        universalIds = creative.universalAdIds;
        sequence = creative.sequence;
        adParameters = creative.adParameters;
        // This is the builder's element itself. Subclasses such as Companion append children to
        // it, which changes that same object.
        creativeExtensions = creative.lastNode;
    }

    /**
     * String.format below runs without an explicit Locale, so it uses the default locale.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // %n gives the platform line separator, while the other lines here use "\n".
        builder.append(String.format("%n - Id:%s AdId:%s Sequence:%d", id, adId, sequence));
        if (adParameters != null) {
            builder.append("\n - AdParameters:");
            builder.append("\n").append(indent(adParameters));
        }
        if (universalIds != null) {
            builder.append("\n - UniversalAdIds:");
            for (AdProperty universalId : universalIds) {
                builder.append("\n").append(indent(universalId));
            }
        }
        if (creativeExtensions != null) {
            builder.append("\n - CreativeExtensions:");
            builder.append("\n").append(indent(creativeExtensions));
        }
        return builder.toString();
    }

}
