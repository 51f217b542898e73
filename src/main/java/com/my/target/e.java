/*
 * Turns a raw ad-server reply into an AdResponse, choosing one of two paths from the reply's first
 * characters. Text that begins with a VAST or XML header is walked with a pull parser. Wrapper ads
 * become child AdSection objects that point at a further tag URI, and InLine ads are gathered as
 * InLineAd objects, the first of which is wrapped in an AdBanner with an optional companion
 * creative. Any other text is read as JSON: the object for the request format supplies a banner or
 * an additionalData redirect that becomes a child section, and when that object is absent a
 * mediation block can supply a priority-ordered list of networks. Problems are recorded as
 * AdLoadError values on the wrapper instead of being thrown, and the mraid.js text of the latest
 * JSON reply is kept in a field for banner parsing.
 */
package com.my.target;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.google.android.gms.internal.ads.g_2;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import core.AdBanner;
import core.AdLoadError;
import core.AdRequestConfig;
import core.AdResponse;
import core.AdSection;
import core.AdUnit;
import core.BannerParser;
import core.BaseAdResponse;
import core.HtmlBanner;
import core.InLineAd;
import core.MediationNetwork;
import core.OmSessionBuilder;
import core.ProgressStat;
import core.ServiceStatistic;
import core.StatHolder;
import core.StatisticParser;
import core.VastCreative;
import core.VastParserState;
import core.VideoBanner;
import logging.Logger;
import media.HtmlResource;
import mediation.RefreshConfig;
import omsdk.OmData;
import parsers.AdditionalDataParser;
import app.sync2.AdResponseWrapper;

/**
 * Implements h0_2.a_2 so that this instance can be passed to the h0_2 constructor during mediation
 * parsing. The method later casts the helper's a field back to this type to read the stored script
 * text.
 */
public final class e extends o0_2<AdResponse> implements h0_2.a_2 {

    /**
     * Holds the mraid.js string of the most recent JSON reply. Each JSON parse overwrites it and
     * VAST parsing leaves it unchanged. It is passed to BannerParser for both direct and mediated
     * banners, and because org.json optString falls back to an empty string, it is non-null after
     * a JSON parse.
     */
    public String a;

    /**
     * Returns currentResponse cast to AdResponse, or a new AdResponse when currentResponse is null
     * and either VAST inline ads were found or the JSON parsed and passed the o0_2.b check. If
     * neither happens and no response was passed in, it returns null. The section overrides or
     * seeds the parsed results, trackingLinks receives links from o0_2.a, metaBuilder and meta
     * receive the measurement flag, and wrapper collects every error.
     */
    @Override
    public final AdResponse c(String data, AdSection section, BaseAdResponse currentResponse, AdRequestConfig adRequestConfig, s0_2.a_2 metaBuilder, s0_2 meta, ArrayList trackingLinks, AdResponseWrapper wrapper, Context context) {
        // The cast expects the caller to pass an AdResponse or null; any other BaseAdResponse
        // subtype throws ClassCastException here.
        AdResponse adResponse = (AdResponse) currentResponse;
        // The check runs on trimmed text so leading whitespace does not send XML to the JSON
        // branch. For example, "  <VAST version=...>" still comes here, while "{...}" goes to the
        // JSON branch.
        if (data.trim().startsWith("<VAST") || data.trim().startsWith("<?xml")) {
            // The parser state gathers impressions, creatives, extensions, verifications and
            // inline ads while the loop below walks the document. Only inLineAds is checked
            // afterwards to decide whether the VAST parse succeeded.
            VastParserState parserState = new VastParserState<>(adRequestConfig, section);
            ArrayList<InLineAd> inLineAds = parserState.inLineAds;
            XmlPullParser parser = Xml.newPullParser();

            // Parsing is skipped when the parser input cannot be set up
            parsing:
            {
                // Namespace processing is turned off, so getName is matched against the raw tag
                // names VAST, Ad, Wrapper and InLine.
                try {
                    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                    parser.setInput(new StringReader(data));
                } catch (Throwable t) {
                    g_2.c(t, new StringBuilder("VastParser: Unable to parse VAST - "), null);
                    // Leaving the labelled block jumps straight to the inline-ad check, with
                    // nothing parsed from this document.
                    break parsing;
                }

                // Tracking links and creatives inherited from the section are merged into the
                // state first. That way, wrapper children and inline ads built below carry the
                // parent's links and creatives along with their own.
                AdSection rootSection = parserState.section;
                ArrayList extendedTrackingLinks = null;
                // A fresh copy of the section's list is taken before it is merged into the state's
                // list.
                if (rootSection.trackingLinks != null) {
                    extendedTrackingLinks = new ArrayList<>(rootSection.trackingLinks);
                }

                ArrayList trackingLinksList = parserState.trackingLinks;
                if (extendedTrackingLinks != null) {
                    trackingLinksList.addAll(extendedTrackingLinks);
                }

                ArrayList<VastCreative> rootVastCreativeList = rootSection.vastCreatives;
                ArrayList<VastCreative> currentVastCreativeList = parserState.vastCreatives;
                if (rootVastCreativeList != null) {
                    currentVastCreativeList.addAll(rootVastCreativeList);
                }

                // The loop ends on END_DOCUMENT or on an Integer.MIN_VALUE result from the helper,
                // keeping whatever has been collected up to that point.
                for (int event = VastParserState.startEvent(parser); event != XmlPullParser.END_DOCUMENT && event != Integer.MIN_VALUE; event = VastParserState.nextEvent(parser)) {
                    if (event == XmlPullParser.START_TAG && "VAST".equalsIgnoreCase(parser.getName())) {
                        while (VastParserState.nextTag(parser) == XmlPullParser.START_TAG) {
                            // Only Ad children of the VAST root are descended into; any other
                            // child start tag is passed over here without its content being read.
                            if (VastParserState.startEvent(parser) != XmlPullParser.START_TAG || !"Ad".equals(parser.getName())) {
                                continue;
                            }
                            // Each child of an Ad is handled as Wrapper or InLine; any other
                            // element is skipped whole at the bottom of this loop.
                            while (VastParserState.nextTag(parser) == XmlPullParser.START_TAG) {
                                if (VastParserState.startEvent(parser) != XmlPullParser.START_TAG) {
                                    continue;
                                }
                                String tagName = parser.getName();
                                // These lists and the section's StatHolder are fetched once per
                                // child, so the wrapper and inline branches both merge the same
                                // common stats, progress stats and parent stats.
                                ArrayList rootPlaySlot = parserState.commonStats;
                                ArrayList externalShows = parserState.progressStats;
                                StatHolder parentBannerSlot = rootSection.stats;
                                // A wrapper holds no ad itself. It yields a child AdSection that
                                // points at the tag URI and carries everything gathered so far.
                                if ("Wrapper".equals(tagName)) {
                                    parserState.isWrapper = true;

                                    Logger.debug(null, "VastParser: VAST file contains wrapped ad information");
                                    int wrapperCount = rootSection.redirectCount;
                                    // This is the redirect depth limit. Each wrapper child gets
                                    // its parent's count plus one, so a section at depth 4 can
                                    // still produce a child at depth 5. A Wrapper found while
                                    // parsing a section at depth 5 is only logged and skipped.
                                    if (wrapperCount < 5) {
                                        AdSection wraperSection;
                                        String vastAdTagUri = null;

                                        // Impression, Creatives, Extensions and AdVerifications
                                        // feed the shared parser state just as they do for InLine,
                                        // and their data reaches the child section through the
                                        // shared lists assigned below.
                                        while (VastParserState.nextTag(parser) == XmlPullParser.START_TAG) {
                                            if (VastParserState.startEvent(parser) != XmlPullParser.START_TAG) {
                                                continue;
                                            }
                                            tagName = parser.getName();
                                            if ("Impression".equals(tagName)) {
                                                parserState.parseImpression(parser);
                                            } else if ("Creatives".equals(tagName)) {
                                                parserState.parseCreatives(parser);
                                            } else if ("Extensions".equals(tagName)) {
                                                parserState.parseExtensions(parser);
                                            } else if ("VASTAdTagURI".equals(tagName)) {
                                                vastAdTagUri = VastParserState.readText(parser);
                                            } else if ("AdVerifications".equals(tagName)) {
                                                parserState.parseAdVerifications(parser);
                                            } else {
                                                VastParserState.skipElement(parser);
                                            }
                                        }

                                        // Without a VASTAdTagURI there is nothing to follow, so no
                                        // child section is made. The impressions and creatives
                                        // read above still stay in the state.
                                        if (vastAdTagUri != null) {
                                            String adId = rootSection.adId;
                                            wraperSection = new AdSection(vastAdTagUri, null);
                                            parserState.wrapperSection = wraperSection;
                                            // Depth grows by one per wrapper hop; for example, a
                                            // root count of 0 gives the child a count of 1.
                                            wraperSection.redirectCount = wrapperCount + 1;
                                            // The child gets the state's list object itself, not a
                                            // copy, so links added to that list later in this
                                            // parse are visible through the child as well.
                                            wraperSection.trackingLinks = trackingLinksList;
                                            wraperSection.omData = parserState.omData;
                                            // An empty or null section ad id falls back to the
                                            // state's default id, which is the same rule applied
                                            // to inline ads.
                                            if (TextUtils.isEmpty(adId)) {
                                                adId = parserState.defaultAdId;
                                            }

                                            wraperSection.adId = adId;
                                            // Player and display flags pass from the root section
                                            // to the child unchanged, so each hop in a wrapper
                                            // chain hands its settings on to the next section.
                                            AdSection wrappedSection = parserState.wrapperSection;
                                            wrappedSection.vastCreatives = currentVastCreativeList;
                                            wrappedSection.allowClose = rootSection.allowClose;
                                            wrappedSection.hasPause = rootSection.hasPause;
                                            wrappedSection.allowSeek = rootSection.allowSeek;
                                            wrappedSection.allowSkip = rootSection.allowSkip;
                                            wrappedSection.allowTrackChange = rootSection.allowTrackChange;
                                            wrappedSection.directLink = rootSection.directLink;
                                            wrappedSection.openInBrowser = rootSection.openInBrowser;
                                            wrappedSection.allowCloseDelay = rootSection.allowCloseDelay;
                                            wrappedSection.allowReplay = rootSection.allowReplay;
                                            wrappedSection.adChoices = rootSection.adChoices;
                                            wrappedSection.advertisingLabel = rootSection.advertisingLabel;
                                            // The child's stats gather the common stats, the
                                            // progress stats and the parent's StatHolder content.
                                            // Here copyFrom is given -1.0F, whereas inline ads
                                            // pass their duration.
                                            StatHolder externalSlot = wrappedSection.stats;
                                            externalSlot.addAll(rootPlaySlot);
                                            externalSlot.stats.addAll(externalShows);
                                            externalSlot.copyFrom(parentBannerSlot, -1.0F);

                                            AdSection nextSection = parserState.wrapperSection;
                                            // Adding the child to the root section's childSections
                                            // is how the wrapped tag becomes known to the caller;
                                            // this method makes no request itself.
                                            rootSection.childSections.add(nextSection);
                                        } else {
                                            Logger.debug(null, "VastParser: Got VAST wrapper, but no vastAdTagUri");
                                        }
                                        continue;
                                    }
                                    // Reached only when the depth limit is hit. Control then falls
                                    // through to skipElement at the end of the loop, so the whole
                                    // Wrapper element is passed over.
                                    Logger.debug(null, "VastParser: Got VAST wrapper, but max redirects limit exceeded");
                                } else if ("InLine".equals(tagName)) {
                                    parserState.isWrapper = false;
                                    Logger.debug(null, "VastParser: VAST file contains inline ad information.");

                                    // This code never adds to inLineAds itself, so the entries
                                    // examined after this loop come from the state's parse methods
                                    // called here.
                                    while (VastParserState.nextTag(parser) == XmlPullParser.START_TAG) {
                                        if (VastParserState.startEvent(parser) != XmlPullParser.START_TAG) {
                                            continue;
                                        }

                                        tagName = parser.getName();

                                        if ("Impression".equals(tagName)) {
                                            parserState.parseImpression(parser);
                                        } else if ("Creatives".equals(tagName)) {
                                            parserState.parseCreatives(parser);
                                        } else if ("Extensions".equals(tagName)) {
                                            parserState.parseExtensions(parser);
                                        } else if ("AdVerifications".equals(tagName)) {
                                            parserState.parseAdVerifications(parser);
                                        } else {
                                            VastParserState.skipElement(parser);
                                        }
                                    }

                                    int i;
                                    int iLen = inLineAds.size();
                                    // Every inline ad in the state's list, including any from an
                                    // earlier InLine element of the same document, receives the
                                    // parent stats, id, progress stats, common stats, creatives
                                    // and OM data below.
                                    for (i = 0; i < iLen; i++) {
                                        InLineAd inLineAd = inLineAds.get(i);
                                        StatHolder selectedSlot = inLineAd.stats;
                                        // The ad's duration is passed to copyFrom at the point
                                        // where wrapper children pass -1.0F.
                                        selectedSlot.copyFrom(parentBannerSlot, inLineAd.duration);


                                        // Uses the same id rule as wrapper children: the section's
                                        // id first, and the state's default when that id is empty.
                                        String adId = rootSection.adId;
                                        if (TextUtils.isEmpty(adId)) {
                                            adId = parserState.defaultAdId;
                                        }
                                        inLineAd.adId = adId;
                                        // Each progress stat is re-added through the state by its
                                        // value and url instead of appending the stat objects
                                        // directly.
                                        Iterator it = externalShows.iterator();
                                        while (it.hasNext()) {
                                            ProgressStat event1 = (ProgressStat) it.next();
                                            parserState.addProgressStat(event1.value, event1.url, inLineAd);
                                        }

                                        selectedSlot.addAll(rootPlaySlot);

                                        // Creatives inherited from the root section, together with
                                        // those found in this document, are appended to every
                                        // inline ad so the companion search below can see them.
                                        it = currentVastCreativeList.iterator();
                                        while (it.hasNext()) {
                                            VastCreative creatives = (VastCreative) it.next();
                                            inLineAd.vastCreatives.add(creatives);
                                        }

                                        // Only the first inline ad receives the tracking links, so
                                        // they are added once per document rather than once per
                                        // ad. For example, with three inline ads only index 0 gets
                                        // them.
                                        if (i == 0) {
                                            selectedSlot.addAll(trackingLinksList);
                                        }
                                        // All inline ads share the state's single OM data object.
                                        inLineAd.omData = parserState.omData;
                                    }
                                    continue;
                                }
                                // Reached for any Ad child other than Wrapper or InLine, and for a
                                // Wrapper beyond the depth limit.
                                VastParserState.skipElement(parser);
                            }
                        }
                    }
                }
            }

            // Success depends only on inline ads. A document that holds only wrappers ends with
            // NO_VAST_ADS, even though child sections were added to the root section.
            if (!inLineAds.isEmpty()) {
                if (adResponse == null) {
                    adResponse = new AdResponse();
                }
                // Only the first inline ad becomes the banner; any later ones are not placed in
                // the response.
                InLineAd inLineAd = inLineAds.get(0);
                AdBanner adBanner = new AdBanner();
                adBanner.mediaData = inLineAd.getMediaData();
                adBanner.inLineAd = inLineAd;
                adBanner.sourceType = 1;
                adBanner.info = inLineAd.info;
                adBanner.adChoices = section.adChoices;

                // Section settings override the inline ad only when they are set; a null Boolean
                // or a negative close delay leaves the ad's own value. For example, allowClose
                // false in the section forces false, while null keeps the ad's value.
                if (section.allowClose != null) {
                    inLineAd.allowClose = section.allowClose;
                }
                if (section.hasPause != null) {
                    inLineAd.hasPause = section.hasPause;
                }
                if (section.allowReplay != null) {
                    inLineAd.allowReplay = section.allowReplay;
                }

                if (section.directLink != null) {
                    adBanner.directLink = section.directLink;
                }
                if (section.openInBrowser != null) {
                    adBanner.openInBrowser = section.openInBrowser;
                }
                if (section.allowCloseDelay >= 0) {
                    inLineAd.allowCloseDelay = section.allowCloseDelay;
                }

                // Only the inline ad's click stats are copied onto the banner's own stats list.
                Iterator it = inLineAd.stats.getStats("click").iterator();
                while (it.hasNext()) {
                    ServiceStatistic statistic = (ServiceStatistic) it.next();
                    adBanner.stats.add(statistic);
                }
                adResponse.banner = adBanner;

                // The banner keeps its own OM data if it has any; otherwise it takes the inline
                // ad's.
                if (adBanner.omData == null) {
                    adBanner.omData = inLineAd.omData;
                }

                ArrayList creatives = inLineAd.vastCreatives;
                // The loop iterates over a snapshot of the creatives list rather than the inline
                // ad's list itself.
                ArrayList creativesCopy = new ArrayList<>(creatives);
                Iterator iterator = creativesCopy.iterator();
                // The first creative that can be turned into a banner becomes the companion
                while (iterator.hasNext()) {
                    VastCreative creative = (VastCreative) iterator.next();
                    AdUnit unit = null;

                    String videoUrl = creative.videoUrl;
                    StatHolder creativeSlot = creative.stats;
                    // Within one creative a video URL wins over HTML. A creative with neither
                    // yields no unit, and the loop moves on to the next one.
                    if (videoUrl != null) {
                        VideoBanner videoBanner = new VideoBanner();
                        videoBanner.id = creative.id;
                        videoBanner.videoUrl = creative.videoUrl;
                        videoBanner.stats.copyFrom(creativeSlot, 0.0f);
                        videoBanner.info = creative.info;
                        unit = videoBanner;
                    } else if (creative.html != null) {
                        HtmlBanner htmlBanner = new HtmlBanner();
                        htmlBanner.id = creative.id;
                        String html = creative.html;
                        if (html != null) {
                            int width = creative.width;
                            int height = creative.height;
                            HtmlResource htmlResource = new HtmlResource(html, width, height);
                            htmlBanner.htmlResources.add(htmlResource);
                            htmlBanner.stats.copyFrom(creativeSlot, 0.0f);
                            htmlBanner.info = creative.info;
                        }
                        unit = htmlBanner;
                    }
                    if (unit != null) {
                        adBanner.companionBanner = unit;
                        break;
                    }
                }
                // No companion is set when no creative has a video URL or HTML.
                return adResponse;
            }
            // Returns currentResponse unchanged, which is null when the caller passed none.
            wrapper.addError(AdLoadError.NO_VAST_ADS);
            return adResponse;
        } else {
            // An all-whitespace reply trims to empty and is reported as EMPTY_RESPONSE without any
            // attempt to parse it.
            String data3 = data.trim();
            JSONObject json = null;
            if (data3 == null || "".equals(data3)) {
                Logger.debug(null, "AdResponseParser: Parsing ad response: empty data");
                wrapper.addError(AdLoadError.EMPTY_RESPONSE);
            } else {
                Logger.debug(null, "AdResponseParser: Converting to JSON...");
                try {
                    json = new JSONObject(data3);
                    // A reply can only switch the debug flag on here; this method never switches
                    // it back off.
                    if (!Logger.debugMode && json.optBoolean("sdk_debug_mode", false)) {
                        Logger.debugMode = true;
                    }
                    // Only JSON accepted by o0_2.b has its tracking links passed to o0_2.a and its
                    // measurement flag read. Otherwise json is cleared so that the check below
                    // treats it as missing.
                    if (o0_2.b(json)) {
                        o0_2.a(json, trackingLinks);

                        // sdk_ms defaults to false and is written to both metaBuilder.b and
                        // meta.e, so the two values stay in step.
                        boolean isMeasurementEnabled = json.optBoolean("sdk_ms", false);
                        metaBuilder.b = isMeasurementEnabled;
                        meta.e = isMeasurementEnabled;
                        Logger.debug(null, "AdResponseParser: Done");
                    } else {
                        Logger.debug(null, "AdResponseParser: Invalid json version");
                        wrapper.addError(AdLoadError.INVALID_RESPONSE);
                        json = null;
                    }
                } catch (Throwable th) {
                    // Any parse failure, including malformed JSON, becomes INVALID_RESPONSE
                    // instead of an exception propagating to the caller.
                    g_2.c(th, new StringBuilder("AdResponseParser: Parsing ad response error: "), null);
                    wrapper.addError(AdLoadError.INVALID_RESPONSE);
                    json = null;
                }
            }
            // This adds EMPTY_RESPONSE after every failure above. A rejected or malformed reply
            // therefore records INVALID_RESPONSE followed by EMPTY_RESPONSE, and an empty reply
            // records EMPTY_RESPONSE twice.
            if (json == null) {
                wrapper.addError(AdLoadError.EMPTY_RESPONSE);
                return adResponse;
            }
            // From here on a response object exists even when no banner or mediation is found, so
            // the caller gets a non-null result that may carry only errors.
            if (adResponse == null) {
                adResponse = new AdResponse();
            }

            // Stored before the format lookup so that the BannerParser calls below, including the
            // mediated one, see this reply's script text.
            a = json.optString("mraid.js");
            String parseAdType = adRequestConfig.format;
            JSONObject adTypeObject;
            // Fullscreen and rewarded requests accept either section, preferring fullscreen. For
            // example, a rewarded request whose reply has only a rewarded key still finds it on
            // the second lookup. Other formats look up the key equal to the format name.
            if ("fullscreen".equals(parseAdType) || "rewarded".equals(parseAdType)) {
                adTypeObject = json.optJSONObject("fullscreen");
                if (adTypeObject == null) {
                    adTypeObject = json.optJSONObject("rewarded");
                }
            } else {
                adTypeObject = json.optJSONObject(parseAdType);
            }
            // Without a format section, mediation is the only possible source of content.
            // NO_AD_SECTION is recorded at the end of this branch whether or not mediation
            // networks were found.
            if (adTypeObject == null) {
                // Mediation is read only when the request config enables it and the reply contains
                // a mediation object; otherwise only NO_AD_SECTION is recorded.
                if (adRequestConfig.mediationEnabled) {
                    JSONObject mediationJsonObject = json.optJSONObject("mediation");
                    if (mediationJsonObject != null) {
                        // The helper receives this parser along with the section, config and
                        // context. Its two-argument a method is given a category and a message for
                        // each rejected value, and its e member parses the per-network stats.
                        h0_2 mediationHelper = new h0_2(this, section, adRequestConfig, context);
                        JSONArray networks = mediationJsonObject.optJSONArray("networks");
                        RefreshConfig refreshConfig = null;
                        if (networks != null) {
                            int networksCount = networks.length();
                            if (networksCount > 0) {
                                // A refresh config is created only when the networks array is
                                // non-empty.
                                refreshConfig = new RefreshConfig(2);
                                // A missing refreshTimeout keeps the config's default. A negative
                                // value is reported and also leaves the default in place, while
                                // zero is accepted.
                                int timeout = mediationJsonObject.optInt("refreshTimeout", refreshConfig.getDefaultTimeout());
                                if (timeout < 0) {
                                    mediationHelper.a("Bad value", "refreshTimeout < 0");
                                } else {
                                    refreshConfig.refreshTimeout = timeout;
                                }
                                // Each entry must have a non-empty name, placementId and adapter,
                                // checked in that order. The first missing field is reported and
                                // the entry is dropped without affecting the others.
                                for (int i2 = 0; i2 < networksCount; i2++) {
                                    JSONObject mediationAdNetworkJsonObject = networks.optJSONObject(i2);
                                    if (mediationAdNetworkJsonObject != null) {
                                        MediationNetwork mediationNetworkConfig = null;
                                        float sortingPriority;
                                        String name = mediationAdNetworkJsonObject.optString("name");
                                        if (TextUtils.isEmpty(name)) {
                                            name = "no name in mediationAdNetwork";
                                            mediationHelper.a("Required field", name);
                                        } else {
                                            String placementId = mediationAdNetworkJsonObject.optString("placementId");
                                            if (TextUtils.isEmpty(placementId)) {
                                                String msg = "no placementId for " + name + " mediationAdNetwork";
                                                mediationHelper.a("Required field", msg);
                                            } else {
                                                String adapterName = mediationAdNetworkJsonObject.optString("adapter");
                                                if (TextUtils.isEmpty(adapterName)) {
                                                    String msg2 = "no adapter for " + name + " mediationAdNetwork";
                                                    mediationHelper.a("Required field", msg2);
                                                } else {
                                                    JSONObject bannerJsonObject;
                                                    MediationNetwork mediationNetwork = new MediationNetwork(name, placementId, adapterName);
                                                    // For one reserved network name, an embedded banner
                                                    // object is parsed right away so that the network
                                                    // arrives with a ready AdResponse. A failed parse
                                                    // records NO_BANNERS and leaves the network's
                                                    // response null.
                                                    if ("myTarget".equals(name)) {
                                                        bannerJsonObject = mediationAdNetworkJsonObject.optJSONObject("banner");
                                                        if (bannerJsonObject != null) {
                                                            // The script text passed to BannerParser is read
                                                            // from the parser object cast from the helper's a
                                                            // field, and the section, config and context also
                                                            // come from the helper.
                                                            e responseParser = (e) mediationHelper.a;

                                                            AdRequestConfig adRequestConfig1 = mediationHelper.c;
                                                            Context context1 = mediationHelper.d;
                                                            AdSection helperSection = mediationHelper.b;
                                                            AdUnit adUnit = new BannerParser(helperSection,
                                                                    adRequestConfig1, context1).parse(bannerJsonObject, responseParser.a, wrapper);
                                                            AdResponse adResponse2 = null;
                                                            if (adUnit == null) {
                                                                wrapper.addError(AdLoadError.NO_BANNERS);
                                                            } else {
                                                                adResponse2 = new AdResponse();
                                                                adResponse2.banner = adUnit;
                                                            }
                                                            mediationNetwork.adResponse = adResponse2;
                                                        }
                                                    }
                                                    // An empty payload leaves the network's existing
                                                    // payload in place.
                                                    String payload = mediationAdNetworkJsonObject.optString("payload");
                                                    if (!TextUtils.isEmpty(payload)) {
                                                        mediationNetwork.payload = payload;
                                                    }
                                                    // The network's current timeout is the default, so a
                                                    // missing key keeps it. A value of zero or less from
                                                    // the reply is reported and ignored.
                                                    timeout = mediationAdNetworkJsonObject.optInt("timeout", mediationNetwork.timeout);
                                                    if (timeout > 0) {
                                                        mediationNetwork.timeout = timeout;
                                                    } else {
                                                        mediationHelper.a("Bad value", "timeout <= 0 for " + name + " mediationAdNetwork");
                                                    }
                                                    // Priority keeps the network's default when absent;
                                                    // it drives the ordered insertion below.
                                                    mediationNetwork.priority = (float) mediationAdNetworkJsonObject.optDouble("priority", mediationNetwork.priority);

                                                    // Entries of the params object are copied as strings
                                                    // into the network's params map, and empty keys are
                                                    // skipped.
                                                    bannerJsonObject = mediationAdNetworkJsonObject.optJSONObject("params");
                                                    if (bannerJsonObject != null) {
                                                        Iterator it2 = bannerJsonObject.keys();
                                                        while (it2.hasNext()) {
                                                            String key = (String) it2.next();
                                                            if (!TextUtils.isEmpty(key)) {
                                                                String value = bannerJsonObject.optString(key);
                                                                if (!TextUtils.isEmpty(key)) {
                                                                    HashMap<String, String> params = mediationNetwork.params;
                                                                    if (value == null) {
                                                                        params.remove(key);
                                                                    } else {
                                                                        params.put(key, value);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Stats parsed from the network object are given
                                                    // -1.0f and the network's name.
                                                    mediationHelper.e.parseStats(mediationNetwork.stats, mediationAdNetworkJsonObject, name, -1.0f);
                                                    mediationNetworkConfig = mediationNetwork;
                                                }
                                            }
                                        }
                                        // Keep networks ordered by descending priority
                                        if (mediationNetworkConfig != null) {
                                            // Insertion uses a strict greater-than, so equal
                                            // priorities keep their arrival order. For example,
                                            // priorities 5, 3, 3 plus a new 3 gives 5, 3, 3, 3,
                                            // while a new 4 goes in at index 1.
                                            ArrayList<MediationNetwork> list = (ArrayList<MediationNetwork>) refreshConfig.networks;
                                            int listCount = list.size();
                                            sortingPriority = mediationNetworkConfig.priority;
                                            int i = 0;
                                            while (true) {
                                                if (i >= listCount) {
                                                    list.add(mediationNetworkConfig);
                                                    break;
                                                } else if (sortingPriority > list.get(i).priority) {
                                                    list.add(i, mediationNetworkConfig);
                                                    break;
                                                } else {
                                                    i++;
                                                }
                                            }
                                        }
                                    }
                                }
                                // If every entry was rejected, NO_MEDIATION_NETWORKS is recorded
                                // and the config is dropped, so no empty refresh config reaches
                                // the response.
                                if (((ArrayList) refreshConfig.networks).isEmpty()) {
                                    wrapper.addError(AdLoadError.NO_MEDIATION_NETWORKS);
                                    refreshConfig = null;
                                }
                            } else {
                                wrapper.addError(AdLoadError.NO_MEDIATION_NETWORKS);
                            }
                        } else {
                            wrapper.addError(AdLoadError.NO_MEDIATION_NETWORKS);
                        }
                        // The response gets a refresh config only when at least one network was
                        // accepted.
                        if (refreshConfig != null) {
                            adResponse.refreshConfig = refreshConfig;
                        }
                    }
                }
                // Recorded after mediation as well, so NO_AD_SECTION can sit beside a usable
                // refreshConfig.
                wrapper.addError(AdLoadError.NO_AD_SECTION);
            } else {
                JSONArray banners = adTypeObject.optJSONArray("banners");
                // A missing or empty banners array records NO_BANNERS; only index 0 of the array
                // is used.
                if (banners == null || banners.length() <= 0) {
                    wrapper.addError(AdLoadError.NO_BANNERS);
                } else {
                    JSONObject bannerObject = banners.optJSONObject(0);
                    // A first entry that is not an object produces no banner and no error.
                    if (bannerObject != null) {
                        // An additionalData banner is a redirect rather than an ad. It becomes a
                        // child section with its own URL and inherits settings from the current
                        // section.
                        if ("additionalData".equals(bannerObject.optString("type", ""))) {
                            AdditionalDataParser additionalDataParser = new AdditionalDataParser(section, adRequestConfig, context);
                            int checkRedirectResult = section.redirectCount;
                            AdSection additionalDataSection = null;
                            // Uses the same depth limit as VAST wrappers: a section whose count is
                            // already 5 or more cannot add another hop.
                            if (checkRedirectResult >= 5) {
                                wrapper.addError(AdLoadError.REDIRECT_LIMIT_EXCEEDED);
                                Logger.debug(null, "AdditionalDataParser: Got additional data, but max redirects limit exceeded");
                            } else {
                                // The id defaults to the current section's id when the banner has
                                // none, and it appears in the missing-url report.
                                int id = bannerObject.optInt("id", section.id);
                                String url = bannerObject.optString("url");

                                // A missing url records MISSING_URL and reports the id, and no
                                // child section is created.
                                if (TextUtils.isEmpty(url)) {
                                    wrapper.addError(AdLoadError.MISSING_URL);
                                    additionalDataParser.reportError("Required field", "No url in additionalData Id = " + id);
                                } else {
                                    ArrayList trackingLinks1 = null;
                                    additionalDataSection = new AdSection(url, null);
                                    int wrapperCount = checkRedirectResult + 1;
                                    additionalDataSection.redirectCount = wrapperCount;
                                    additionalDataSection.id = id;
                                    // doAfter, doOnEmptyResponseFromId and isMidrollPoint come
                                    // only from the banner, defaulting to the new section's
                                    // initial values; they are not inherited.
                                    additionalDataSection.doAfter = bannerObject.optBoolean("doAfter", additionalDataSection.doAfter);
                                    additionalDataSection.doOnEmptyResponseFromId = bannerObject.optInt("doOnEmptyResponseFromId", additionalDataSection.doOnEmptyResponseFromId);
                                    additionalDataSection.isMidrollPoint = bannerObject.optBoolean("isMidrollPoint", additionalDataSection.isMidrollPoint);
                                    // Most settings below follow one inheritance rule. The parent
                                    // section's value wins when it is set (a non-null Boolean or a
                                    // non-negative number); otherwise the banner's value is used
                                    // when its key is present, and failing that the new section's
                                    // default or null. For example, a parent allowCloseDelay of
                                    // 3.0 keeps 3.0, while a parent value of -1.0 and a banner
                                    // value of 5 gives 5.0.
                                    float part = section.allowCloseDelay;
                                    if (part < 0.0f) {
                                        part = (float) bannerObject.optDouble("allowCloseDelay", additionalDataSection.allowCloseDelay);
                                    }

                                    additionalDataSection.allowCloseDelay = part;
                                    // For Booleans an absent key yields null rather than false, so
                                    // an unset value stays unset for deeper sections.
                                    Boolean allowClose = section.allowClose;
                                    if (allowClose == null) {
                                        if (bannerObject.has("allowClose")) {
                                            allowClose = bannerObject.optBoolean("allowClose");
                                        } else {
                                            allowClose = null;
                                        }
                                    }
                                    additionalDataSection.allowClose = allowClose;
                                    Boolean hasPause = section.hasPause;
                                    if (hasPause == null) {
                                        if (bannerObject.has("hasPause")) {
                                            hasPause = bannerObject.optBoolean("hasPause");
                                        } else {
                                            hasPause = null;
                                        }
                                    }
                                    additionalDataSection.hasPause = hasPause;
                                    Boolean allowSeek = section.allowSeek;
                                    if (allowSeek == null) {
                                        if (bannerObject.has("allowSeek")) {
                                            allowSeek = bannerObject.optBoolean("allowSeek");
                                        } else {
                                            allowSeek = null;
                                        }
                                    }
                                    additionalDataSection.allowSeek = allowSeek;
                                    Boolean allowSkip = section.allowSkip;
                                    if (allowSkip == null) {
                                        if (bannerObject.has("allowSkip")) {
                                            allowSkip = bannerObject.optBoolean("allowSkip");
                                        } else {
                                            allowSkip = null;
                                        }
                                    }
                                    additionalDataSection.allowSkip = allowSkip;
                                    Boolean allowTrackChange = section.allowTrackChange;
                                    if (allowTrackChange == null) {
                                        if (bannerObject.has("allowTrackChange")) {
                                            allowTrackChange = bannerObject.optBoolean("allowTrackChange");
                                        } else {
                                            allowTrackChange = null;
                                        }
                                    }
                                    additionalDataSection.allowTrackChange = allowTrackChange;
                                    Boolean externalApp = section.openInBrowser;
                                    if (externalApp == null) {
                                        if (bannerObject.has("openInBrowser")) {
                                            externalApp = bannerObject.optBoolean("openInBrowser");
                                        } else {
                                            externalApp = null;
                                        }
                                    }
                                    additionalDataSection.openInBrowser = externalApp;
                                    Boolean directLink = section.directLink;
                                    if (directLink == null) {
                                        if (bannerObject.has("directLink")) {
                                            directLink = bannerObject.optBoolean("directLink");
                                        } else {
                                            directLink = null;
                                        }
                                    }
                                    additionalDataSection.directLink = directLink;
                                    Boolean autoplay1 = section.allowReplay;
                                    if (autoplay1 == null) {
                                        if (bannerObject.has("allowReplay")) {
                                            autoplay1 = bannerObject.optBoolean("allowReplay");
                                        } else {
                                            autoplay1 = null;
                                        }
                                    }
                                    additionalDataSection.allowReplay = autoplay1;
                                    Boolean backButton = section.allowBackButton;
                                    if (backButton == null) {
                                        if (bannerObject.has("allowBackButton")) {
                                            backButton = bannerObject.optBoolean("allowBackButton");
                                        } else {
                                            backButton = null;
                                        }
                                    }
                                    additionalDataSection.allowBackButton = backButton;
                                    Boolean muted = section.automute;
                                    if (muted == null) {
                                        if (bannerObject.has("automute")) {
                                            muted = bannerObject.optBoolean("automute");
                                        } else {
                                            muted = null;
                                        }
                                    }
                                    additionalDataSection.automute = muted;
                                    Boolean autoPlay = section.autoplay;
                                    if (autoPlay == null) {
                                        if (bannerObject.has("autoplay")) {
                                            autoPlay = bannerObject.optBoolean("autoplay");
                                        } else {
                                            autoPlay = null;
                                        }
                                    }
                                    additionalDataSection.autoplay = autoPlay;
                                    // style and clickArea treat a negative value as unset and then
                                    // fall back to the banner's value, with the new section's
                                    // default as the banner default.
                                    int style = section.style;
                                    if (style < 0) {
                                        style = bannerObject.optInt("style", additionalDataSection.style);
                                    }
                                    additionalDataSection.style = style;
                                    int clickArea = section.clickArea;
                                    if (clickArea < 0) {
                                        clickArea = bannerObject.optInt("clickArea", additionalDataSection.clickArea);
                                    }
                                    additionalDataSection.clickArea = clickArea;
                                    Boolean logError = section.logErrors;
                                    if (logError == null) {
                                        if (bannerObject.has("logErrors")) {
                                            logError = bannerObject.optBoolean("logErrors");
                                        } else {
                                            logError = null;
                                        }
                                    }
                                    additionalDataSection.logErrors = logError;
                                    // point is taken from the banner only when the parent's value
                                    // is negative and the key exists. A negative banner value is
                                    // reported and stored as -1.0. When the key is absent, the
                                    // parent's own negative value is kept.
                                    part = section.point;
                                    if (part < 0.0f && bannerObject.has("point")) {
                                        part = (float) bannerObject.optDouble("point");
                                        if (part < 0.0f) {
                                            additionalDataParser.reportError("Bad value", "Wrong value -1.0 for point in additionalData object");
                                            part = -1.0f;
                                        }
                                    }

                                    additionalDataSection.point = part;
                                    // pointP must lie between 0 and 100 inclusive. For example,
                                    // 150 is reported and stored as -1.0, while 50 is stored as
                                    // is.
                                    part = section.pointP;
                                    if (part < 0.0f && bannerObject.has("pointP")) {
                                        part = (float) bannerObject.optDouble("pointP");
                                        if (part < 0.0f || part > 100.0f) {
                                            additionalDataParser.reportError("Bad value", "Wrong value -1.0 for pointP in additionalData object");
                                            part = -1.0f;
                                        }
                                    }

                                    additionalDataSection.pointP = part;


                                    // The parent's links are copied before merging, so the child
                                    // never holds the parent's list object itself.
                                    if (section.trackingLinks != null) {
                                        ArrayList trackingLinks12 = section.trackingLinks;
                                        trackingLinks1 = new ArrayList<>(trackingLinks12);
                                    }

                                    // If the new section already has a list, the parent's links
                                    // are appended to it. Otherwise the copy becomes its list,
                                    // which stays null when the parent had no links.
                                    ArrayList trackingLinksList = additionalDataSection.trackingLinks;
                                    if (trackingLinksList == null) {
                                        additionalDataSection.trackingLinks = trackingLinks1;
                                    } else if (trackingLinks1 != null) {
                                        trackingLinksList.addAll(trackingLinks1);
                                    }
                                    // OM data starts as the parent's, and a banner omdata object
                                    // is parsed on top of it through OmSessionBuilder using the
                                    // parent's session id.
                                    OmData omData = section.omData;
                                    JSONObject omdataJsonObject = bannerObject.optJSONObject("omdata");
                                    if (omdataJsonObject != null) {
                                        String adSessionId = section.adSessionId;
                                        OmSessionBuilder omSessionBuilder = new OmSessionBuilder(adRequestConfig, adSessionId, true, context);
                                        omData = omSessionBuilder.parse(omData, omdataJsonObject);
                                    }

                                    additionalDataSection.omData = omData;

                                    // Each object in serviceStatistics is parsed with -1.0f, and
                                    // entries that are not objects or that the parser rejects are
                                    // skipped. After that, the banner's regular stats are parsed
                                    // into the section's stats under its id.
                                    JSONArray omsdkStatistics =
                                            bannerObject.optJSONArray("serviceStatistics");
                                    Object vastStatisticParser = additionalDataParser.statisticParser;
                                    if (omsdkStatistics != null) {
                                        for (int ii = 0; ii < omsdkStatistics.length(); ii++) {
                                            JSONObject statisticsObject = omsdkStatistics.optJSONObject(ii);
                                            if (statisticsObject != null) {
                                                ServiceStatistic serviceStatistic = ((StatisticParser) vastStatisticParser).parseStat(statisticsObject, -1.0f);
                                                if (serviceStatistic != null) {
                                                    additionalDataSection.serviceStats.add(serviceStatistic);
                                                }
                                            }
                                        }
                                    }

                                    ((StatisticParser) vastStatisticParser).parseStats(additionalDataSection.stats, bannerObject,
                                            String.valueOf(additionalDataSection.id), -1.0f);

                                    // Ad choices are built from the banner only when the parent
                                    // has none. u.a is given the new section's URL, the slot id
                                    // and the logErrors value, with null treated as true.
                                    d_2 adChoices = section.adChoices;
                                    if (adChoices == null) {
                                        JSONObject adChoicesObject = bannerObject.optJSONObject("adChoices");
                                        if (adChoicesObject != null) {
                                            adChoices = u.a(adChoicesObject, null,
                                                    additionalDataSection.url, adRequestConfig.slotId, logError != null ? logError : true, context);
                                        }

                                    }
                                    additionalDataSection.adChoices = adChoices;
                                    // The parent's label wins; otherwise the banner's
                                    // advertisingLabel is used when present, and if neither exists
                                    // the label stays null.
                                    String label = section.advertisingLabel;
                                    if (label == null && bannerObject.has("advertisingLabel")) {
                                        label = bannerObject.optString("advertisingLabel");
                                    }
                                    additionalDataSection.advertisingLabel = label;
                                }
                            }
                            // The child is only registered on the section, not loaded, and the
                            // response itself gets no banner in this case.
                            if (additionalDataSection != null) {
                                section.childSections.add(additionalDataSection);
                            }
                        } else {
                            // Any other banner type is handed to BannerParser with the stored
                            // script text. A null result leaves the response's banner untouched,
                            // and this method records no error for it.
                            BannerParser ABBannerParser = new BannerParser(section, adRequestConfig, context);
                            AdUnit adUnit3 = ABBannerParser.parse(bannerObject, a, wrapper);
                            if (adUnit3 != null) {
                                adResponse.banner = adUnit3;
                            }
                        }
                    }
                }
            }
            // Every JSON path past the validity check returns a response object, even when only
            // errors were recorded.
            return adResponse;
        }
    }
}
