package cast.request;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.common.images.WebImage;

/**
 * Changes to the metadata of the media: a new media type, values by key and the images. A null
 * field leaves that part as it is.
 */
public final class MetadataUpdate {
    public Integer mediaType;
    public final Map<String, MetadataValue> values = new LinkedHashMap<>();
    public List<WebImage> images;
}
