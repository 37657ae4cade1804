package ads.vast;

import static formatting.TextFormatter.indent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 Represents a collection of Companion objects.
 */
public final class CompanionAds
{
    /**
     Id extracted from the {@code CompanionAds} element.
     */
    public final String id;

    /**
     List of Companions for this ad.
     Always non-null but will be an empty list if there are no companions.
     */
    public final List<Companion> companions;

    /**
     Returns an empty CompanionAds object.
     */
    public CompanionAds() {
        // The empty object has a null id and an immutable empty list, so callers can iterate
        // without checking for null.
        id = null;
        companions = Collections.emptyList();
    }

    /**
     Companion ads constructor.

     @param id Id of ad.
     @param companions Array of companions.
     */
    public CompanionAds(String id, ArrayList<Companion> companions) {
        this.id = id;
        // This is an unmodifiable view, not a copy, so later changes to the passed ArrayList still
        // show through.
        this.companions = companions == null ? Collections.emptyList() :
                            Collections.unmodifiableList(companions);
    }

    @Override
    public String toString() {
        String ret = "";

        // With no companions the result is an empty string, and the id is not printed.
        if (!companions.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append("\n--- Companion Ads required:");
            builder.append(id);
            for (Companion companion: companions) {
                builder.append(indent(companion));
            }
            ret = builder.toString();
        }
        return ret;
    }

}
