/*
 * Holds the parsed result of a VMAP document: three lists of ad breaks (linear, nonlinear and
 * display), plus stream details taken from the parser's handler. The constructor reads everything
 * from a finished VastParser.VastHandler, and hashes the raw XML bytes into contentHash. Identity
 * rests on contentHash alone. equals and hashCode both use only that hash, so two responses built
 * from byte-identical XML compare equal even if their handlers differ. buildSummary renders all
 * fields and every break with its adverts as one multi-line text block, and toString returns that
 * same text.
 */
package ads.vmap;

import ads.vast.AdBreak;
import ads.vast.Advert;
import ads.vast.VastParser;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Essential parts from the VMAP response XML document
 */
public final class VmapResponse {

    public final List<AdBreak> linearAdBreaks;
    public final List<AdBreak> nonLinearAdBreaks;
    public final List<AdBreak> displayAdBreaks;
    public final int streamDurationMs;
    public final String host;
    public final String hostSuffix;
    public final Date pdtInitial;
    public final Date pdtEnd;

    public final Date pdtStart;
    /**
     * Hash code for the VMAP XML
     */
    public final int contentHash;
    public final long earlyReturnMs;

    /**
     * @param vmapHandler the handler used when parsing
     * @param xmlBytes    the XML document
     */
    public VmapResponse(VastParser.VastHandler vmapHandler, byte[] xmlBytes) {
        // A null handler list becomes an empty list, so callers never see null. A non-null list is
        // wrapped as an unmodifiable view, not a copy, so later changes the handler makes to its
        // own list show through here.
        linearAdBreaks = vmapHandler.linearAds == null ? Collections.emptyList() : Collections.unmodifiableList(vmapHandler.linearAds);
        nonLinearAdBreaks = vmapHandler.nonLinearAds == null ? Collections.emptyList() : Collections.unmodifiableList(vmapHandler.nonLinearAds);
        displayAdBreaks = vmapHandler.displayAds == null ? Collections.emptyList() : Collections.unmodifiableList(vmapHandler.displayAds);
        // streamInfo must be non-null; reading its fields throws NullPointerException otherwise.
        VastParser.StreamInfo streamInfo = vmapHandler.streamInfo;
        String streamId = streamInfo.streamId;
        streamDurationMs = streamInfo.duration;
        host = streamInfo.urlDomain;
        hostSuffix = streamInfo.urlSuffix;
        pdtInitial = streamInfo.initialPdt;
        pdtStart = streamInfo.startPdt;
        pdtEnd = streamInfo.endPdt;
        // Arrays.hashCode depends on every byte and its position. It returns 0 for a null array,
        // so all responses built from null bytes share hash 0 and compare equal.
        contentHash = Arrays.hashCode(xmlBytes);
        earlyReturnMs = vmapHandler.pendingBreakOffset;
    }

    public String buildSummary() {
        StringBuilder summary = new StringBuilder("\n--------------- VMAP PARSING SUMMARY ---------------\n");
        summary.append(" * Number of linear ad breaks: ").append(linearAdBreaks.size()).append("\n");
        summary.append(" * Number of nonlinear ad breaks: ").append(nonLinearAdBreaks.size()).append("\n");
        summary.append(" * Number of display ad breaks: ").append(displayAdBreaks.size()).append("\n");
        // A null suffix adds nothing, but a null host is printed as the text "null" by
        // StringBuilder. Example: host "ads.example" with suffix "/v1" prints "ads.example/v1".
        summary.append(" * Host: ").append(host).append(hostSuffix == null ? "" : hostSuffix).append("\n");
        summary.append(" * Stream duration: ").append(streamDurationMs).append("ms\n");
        // The early-return line appears only when the value is non-zero; 0 means no line at all.
        if (earlyReturnMs != 0) {
            summary.append(" * Early return: ").append(earlyReturnMs).append("ms\n");
        }
        summary.append(" * ")
                .append("pdtStart: ").append(pdtStart != null ? pdtStart.toString() : "null")
                .append(" pdtEnd: ").append(pdtEnd != null ? pdtEnd.toString() : "null")
                .append(" pdtInitial: ").append(pdtInitial != null ? pdtInitial.toString() : "null")
                .append("\n");

        // Breaks are printed group by group (linear, then nonlinear, then display), each followed
        // by its adverts. Every break's ads list must be non-null, because
        // Collections.unmodifiableList throws on null.
        for (AdBreak linearAdBreak : linearAdBreaks) {
            summary.append(linearAdBreak.toString());
            for (Advert ad : Collections.unmodifiableList(linearAdBreak.ads)) {
                summary.append(ad.toString());
            }
        }

        for (AdBreak nonLinearAdBreak : nonLinearAdBreaks) {
            summary.append(nonLinearAdBreak.toString());
            for (Advert ad : Collections.unmodifiableList(nonLinearAdBreak.ads)) {
                summary.append(ad.toString());
            }
        }

        for (AdBreak displayAdBreak : displayAdBreaks) {
            summary.append(displayAdBreak.toString());
            for (Advert ad : Collections.unmodifiableList(displayAdBreak.ads)) {
                summary.append(ad.toString());
            }
        }
        summary.append("\n--------------- END PARSING SUMMARY ----------------\n");
        return summary.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (VmapResponse.class != obj.getClass())
            return false;
        VmapResponse other = (VmapResponse) obj;
        // Only the content hash is compared; lists, host and dates are not, which keeps equals
        // consistent with hashCode.
        if (contentHash != other.contentHash)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return contentHash;
    }

    @Override
    public String toString() {
        return buildSummary();
    }
}
