package ads.vast;

import android.text.TextUtils;

import ads.vast.Resource.ResourceType;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import network.HttpRequest;
import network.HttpTask;

/**
 A class containing generic helper methods for handling creative data.
 */
public final class CreativeUtils
{
    /**
     Helper for parsing width and height values.

     @param list List of AdProperty object for evaluation.
     @return True if a valid width and height exist in the list, false otherwise.
     */
    public static boolean hasDimensions(List<AdProperty> list) {
        // If a name repeats, the last non-empty entry wins. An empty list returns false, and a
        // null list throws.
        AdProperty width = null;
        AdProperty height = null;

        for (AdProperty property : list) {
            if ("width".equals(property.name) && !TextUtils.isEmpty(property.value)) {
                width = property;
            } else if ("height".equals(property.name) && !TextUtils.isEmpty(property.value)) {
                height = property;
            }
        }

        return (width != null && height != null);
    }

    /**
     Fires resource beacons for creatives.

     @param resources map of type and resource associated with a creative.
     @param sequence Sequence number of the creative.
     */
    public static void fireResourceBeacons(EnumMap<ResourceType, Resource> resources, int sequence) {
        // Loop through the resources and prefetch any resource beacons.
        for (Map.Entry<ResourceType, Resource> entry : resources.entrySet()) {
            Resource resource = entry.getValue();

            // Make sure a resource still needs to be retrieved and it's not an HTML resource.
            if (resource.data == null && resource.type != ResourceType.HTML) {
                // The request is asynchronous. PrefetchCallback sets resource.data only on a 2xx
                // response, so a failed resource stays null and is requested again on the next
                // call.
                HttpTask.execute(new HttpRequest(resource.content, sequence),new PrefetchCallback(resource));
            }
        }
    }
}
