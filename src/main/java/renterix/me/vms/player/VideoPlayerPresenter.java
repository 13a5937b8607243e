/*
 * Keeps the per-video playback state of the player screen (chosen subtitle, audio track, quality
 * preset and resume flag) and exchanges it with a remote video service through ResultHolder
 * callbacks. loadPreferences fills in the language and quality settings, and onSubtitlesParsed
 * lists the embedded subtitles and may pick one by language. fetchOuterSubtitles then fetches
 * external files, and its OuterSubtitleCallback runs autoSelectSubtitle. The autoSubtitlePending
 * flag carries the undecided state across these steps. The callback classes write the
 * package-private fields and drive playerControl and playerSetting directly, and reportPlayback
 * sends the final choice back to the service.
 */
package renterix.me.vms.player;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jsonrpc.api.call.model.VideoModel;

import org.selvevel.player.controller.ICorePlayerControl;
import org.selvevel.player.controller.ICorePlayerSetting;

import renterix.me.media.model.BookmarkItem;
import renterix.me.media.model.NetworkShare;
import renterix.me.media.model.ScanSettings;
import renterix.me.vms.R;
import renterix.me.vms.lib.factory.LibraryChangeListener;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.remote.callback.LastPlayedCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.remote.callback.VideoCallback;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.prefs.PreferencesStore;

public final class VideoPlayerPresenter extends ActionBarController implements LibraryChangeListener {
    private String movieId;
    private String audioLang;
    private String subtitleLang;
    /**
     * Maps the two-letter codes filled in by loadPreferences to the lowercase English names
     * searched for in stream language strings, e.g. "fr" to "french".
     */
    private HashMap<String, String> languageCodes;
    public String movieType;
    private String mediaId;
    private String filePath;
    private String subtitleName;
    private String subtitleLanguage;
    private String resolution;
    private String bitrate;
    /**
     * Written by setEmbeddedSubtitle, which LoadAudioCallback calls with the audio stream index;
     * -1 when unset.
     */
    private int subtitleIndex;
    /**
     * Written by setSubtitle. ShowSubtitleTask passes it to getCurrentSubtitle and reportPlayback
     * sends it; -1 when unset.
     */
    int audioIndex;
    private String audioName;
    private String innerSubtitleId;
    private List<VideoModel.Streams.Audio> audioStreams;
    private boolean resumed;
    private float subtitleDelay;
    private String subtitleTrackName;
    int streamIndex;
    /**
     * The user name of the server current at construction, or null if there is none; it is sent
     * with streamIndex on several remote calls.
     */
    String serverId;
    public LastPlayedCallback progressService;
    private VideoCallback streamService;
    /**
     * True while no subtitle has been chosen automatically for a fresh playback that was not
     * resumed. onSubtitlesParsed sets it, and it is cleared once a choice is made.
     */
    boolean autoSubtitlePending;
    /**
     * Holds the "inner" list (embedded streams, built by onSubtitlesParsed) and the "outer" list
     * (external files, added by OuterSubtitleCallback). It is null until onSubtitlesParsed gets a
     * list, and again after reset.
     */
    Map<String, List<ScanSettings>> subtitleMap;
    ICorePlayerSetting playerSetting;
    ICorePlayerControl playerControl;
    /**
     * May hold a value with the "inner:" prefix; reportPlayback does not send such a value as a
     * file path.
     */
    String subtitleFilePath;
    boolean subtitleEnabled;

    public VideoPlayerPresenter(FragmentActivity activity, Handler handler) {
        super(activity, handler);
        this.subtitleName = null;
        this.subtitleLanguage = null;
        // These defaults match quality preset 0.
        this.resolution = "auto";
        this.bitrate = "4000";
        this.subtitleIndex = -1;
        this.audioIndex = -1;
        this.audioName = null;
        this.innerSubtitleId = null;
        this.subtitleEnabled = false;
        this.subtitleMap = null;
        this.resumed = false;
        this.languageCodes = new HashMap<>();
        this.autoSubtitlePending = false;
        this.streamService = LoaderFactory.createVideoCallback(this.activity, this);
        this.progressService = LoaderFactory.createLastPlayedCallback(this.activity, this);
        // serverId is taken from the server selected when the presenter is built; it is not
        // refreshed afterwards.
        NetworkShare server = ServerManager.getInstance().getServer();
        String userName = null;
        if (server != null) {
            userName = server.getUsername();
        }

        this.serverId = userName;
    }

    public final void setStreamIndex(int index) {
        this.streamIndex = index;
    }

    public final String getSubtitleName() {
        return this.subtitleName;
    }

    /**
     * The index goes into audioIndex, and ShowSubtitleTask reads it back from there.
     */
    public final void setSubtitle(int index, String name) {
        this.audioIndex = index;
        this.subtitleName = name;
    }

    public final void setInnerSubtitleId(String id) {
        this.innerSubtitleId = id;
    }

    public final void setSubtitleLanguage(String language) {
        this.subtitleLanguage = language;
    }

    public final void setFilePath(String path) {
        this.filePath = path;
    }

    public final void setEmbeddedSubtitle(int index, String language) {
        this.subtitleIndex = index;
        this.subtitleLanguage = language;
    }

    public final String getAudioName() {
        return this.audioName;
    }

    public final void setAudioName(String name) {
        this.audioName = name;
    }

    public final List<VideoModel.Streams.Audio> getAudioStreams() {
        return this.audioStreams;
    }

    public final void setAudioStreams(List<VideoModel.Streams.Audio> streams) {
        this.audioStreams = streams;
    }

    public final String getResolution() {
        return this.resolution;
    }

    public final String getBitrate() {
        return this.bitrate;
    }

    public final String getSubtitleFilePath() {
        return this.subtitleFilePath;
    }

    public final void setSubtitleFilePath(String path) {
        this.subtitleFilePath = path;
    }

    public final String getSubtitleLanguageName() {
        return this.subtitleTrackName;
    }

    public final void setSubtitleLanguageName(String name) {
        this.subtitleTrackName = name;
    }

    /**
     * Both this method and hideSubtitle update the flag even when no player setting is attached
     * yet, so the state is kept for later reads.
     */
    public final void showSubtitle() {
        this.subtitleEnabled = true;
        if (this.playerSetting != null) {
            this.playerSetting.setSubtitleVisible(true);
        }

    }

    public final void hideSubtitle() {
        this.subtitleEnabled = false;
        if (this.playerSetting != null) {
            this.playerSetting.setSubtitleVisible(false);
        }

    }

    /**
     * Clears the subtitle and audio choices but leaves subtitleEnabled, autoSubtitlePending, the
     * quality preset and the IDs as they are.
     */
    public final void reset() {
        this.subtitleMap = null;
        this.subtitleName = null;
        this.subtitleLanguage = null;
        this.subtitleFilePath = null;
        this.audioIndex = -1;
        this.subtitleIndex = -1;
        this.audioName = null;
        this.innerSubtitleId = null;
    }

    public final float getSubtitleDelayValue() {
        return this.subtitleDelay;
    }

    public final void setPlayerSetting(ICorePlayerSetting setting) {
        this.playerSetting = setting;
    }

    public final void setPlayerControl(ICorePlayerControl control) {
        this.playerControl = control;
    }

    public final ICorePlayerSetting getPlayerSetting() {
        return this.playerSetting;
    }

    public final boolean isSubtitleEnabled() {
        return this.subtitleEnabled;
    }

    public final void setSubtitleEnabled(boolean enabled) {
        this.subtitleEnabled = enabled;
    }

    public final boolean isResumed() {
        return this.resumed;
    }

    public final void markResumed() {
        this.resumed = true;
    }

    @Override
    public final void disableActions() {
        super.disableActions();
    }

    @Override
    public final void enableActions() {
        // Binds both remote services to this presenter each time actions are enabled; a null
        // service is skipped.
        super.enableActions();
        if (this.streamService != null) {
            this.streamService.bind(this);
        }

        if (this.progressService != null) {
            this.progressService.bind(this);
        }

    }

    public final Map<String, List<ScanSettings>> getSubtitleMap() {
        return this.subtitleMap;
    }

    public final void checkSubtitleExists(ResultHolder<Boolean> callback, String flag) {
        // The flag is passed through unchanged together with mediaId, and the outcome comes back
        // in callback.
        this.streamService.onVideoFlag(callback, this.mediaId, flag);
    }

    public final void setMediaId(String id) {
        this.mediaId = id;
    }

    public final void setMovieId(String id) {
        this.movieId = id;
    }

    /**
     * Sends the current playback state to the service, and the reply is not used. The subtitle
     * field is the external file path when subtitles are on and a path without the "inner:" prefix
     * is set. Otherwise it is innerSubtitleId if that is set, and otherwise the text "null". With
     * subtitles off it is "-1".
     */
    public final void reportPlayback(String file, long position, String name, String kind, double rate, String format, int width, int height) {
        VmsLogger.info("file" + file);
        // Wall-clock time in whole seconds.
        long now = System.currentTimeMillis() / 1000L;
        String subtitle = "null";
        if (this.subtitleEnabled) {
            if (!TextUtils.isEmpty(this.subtitleFilePath) && !this.subtitleFilePath.startsWith("inner:")) {
                subtitle = this.subtitleFilePath;
            } else if (!TextUtils.isEmpty(this.innerSubtitleId)) {
                subtitle = this.innerSubtitleId;
            }
        } else {
            subtitle = "-1";
        }

        // The position is converted from milliseconds to whole seconds, e.g. 125400 becomes "125".
        this.streamService.onVideoSave(new ResultHolder<Boolean>(), file, String.valueOf(position / 1000L), subtitle, this.audioIndex, this.audioName, this.subtitleIndex, String.valueOf(now), name, " ", this.resolution, kind, rate, format, width, height);
    }

    public final void releaseService() {
        if (this.streamService != null) {
            this.streamService.bind(this);
        }

        LoaderFactory.release();
    }

    public final void reconnectService() {
        // Replaces the video service with a new instance from LoaderFactory and binds it to this
        // presenter.
        this.streamService = LoaderFactory.createVideoCallback(this.activity, this);
        this.streamService.bind(this);
    }

    public final void fetchSubtitle(ResultHolder<BookmarkItem> callback, String path) {
        // Paths arrive URI-encoded, e.g. "My%20Movie.mkv" is sent as "My Movie.mkv".
        this.streamService.onVideoModel(callback, Uri.decode(path));
    }

    public final void saveBookmark(String path, long position) {
        BookmarkItem bookmark = new BookmarkItem(path, position);
        // The reply to the bookmark save is discarded.
        this.streamService.onVideoSaveModel(new ResultHolder<Boolean>(), path, bookmark);
    }

    public final void fetchBookmark(ResultHolder<VideoModel.BookMark> callback, String path) {
        this.streamService.onBookMark(callback, path);
    }

    public final void fetchStreams(ResultHolder<VideoModel.Streams> callback, String path) {
        this.streamService.onStreams(callback, path);
    }

    public final void loadAudioStream(String language, String audioName, int index) {
        String id = this.movieId;
        // audioName goes through String.valueOf, so a null name is sent as "null". The language
        // and index are kept for LoadAudioCallback.
        this.streamService.onVideoUpdate(new LoadAudioCallback(this, language, audioName, index), id, String.valueOf(audioName), this.serverId, this.streamIndex);
    }

    public final void loadSubtitleFile(boolean attach, String path, boolean keepPosition) {
        // With attach, the flag sent is "0" and LoadSubtitleCallback handles the reply. Without
        // it, the path itself is the flag and ClearSubtitleCallback handles the reply. A true
        // keepPosition makes either callback ignore the reply.
        if (attach) {
            this.streamService.onVideoFlag(new LoadSubtitleCallback(this, keepPosition, path), this.mediaId, "0");
        } else {
            this.streamService.onVideoFlag(new ClearSubtitleCallback(this, keepPosition, path), this.mediaId, path);
        }

    }

    public final void scheduleSubtitleRefresh() {
        // Waits 500 ms before ShowSubtitleTask reads the player's current subtitle.
        this.handler.postDelayed(new ShowSubtitleTask(this), 500L);
    }

    // Picks an outer subtitle that is flagged or whose name matches the video file name
    public final void autoSelectSubtitle(Map<String, List<ScanSettings>> map) {
        int lastIndexOf;
        String fileName;
        // fileName is the part after the last "/", e.g. "/movies/Film.mkv" gives "Film.mkv". With
        // no "/", it stays null and only items whose isRecursive() is true can be chosen.
        if (!TextUtils.isEmpty(this.filePath) && (lastIndexOf = this.filePath.lastIndexOf("/")) >= 0) {
            fileName = this.filePath.substring(lastIndexOf + 1, this.filePath.length());
        } else {
            fileName = null;
        }

        // Without a player setting, a pending auto choice or a map, nothing happens, and a pending
        // flag stays set.
        if (this.playerSetting != null && this.autoSubtitlePending && map != null) {
            List<ScanSettings> outer = map.get("outer");
            if (outer != null && outer.size() != 0) {
                int size = outer.size();
                for (int i = 0; i < size; i++) {
                    ScanSettings item = outer.get(i);
                    String name = item.getFolderPath();
                    boolean matched;
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(fileName)) {
                        String lowerName = name.toLowerCase(Locale.getDefault());
                        String lowerFileName = fileName.toLowerCase(Locale.getDefault());
                        String baseName = MediaFileUtils.removeExtension(lowerName);
                        // The video's lowercased base name is computed afresh for every item.
                        String videoBaseName = MediaFileUtils.removeExtension(lowerFileName);
                        // The comparison is case-insensitive; an item whose base name is "film.en"
                        // matches the video base name "film" through contains.
                        matched = baseName.equals(videoBaseName) || baseName.contains(videoBaseName);
                    } else {
                        matched = false;
                    }

                    // The first item whose isRecursive() is true or whose name matches wins, and
                    // its getExcludePattern() value becomes the subtitle path.
                    if (!item.isRecursive() && !matched) {
                        continue;
                    }

                    VmsLogger.info("autoSubtitle" + matched);
                    this.autoSubtitlePending = false;
                    this.subtitleEnabled = true;
                    this.subtitleFilePath = item.getExcludePattern();
                    this.showSubtitle();
                    return;
                }
                // No item qualified, so autoSubtitlePending stays true, which
                // OuterSubtitleCallback then turns into subtitles off.
                return;
            }

            // An empty or missing outer list ends the pending state without choosing anything.
            this.autoSubtitlePending = false;
        }

    }

    public final void fetchOuterSubtitles() {
        // The reply goes to OuterSubtitleCallback, which merges the outer list into subtitleMap.
        this.streamService.onVideoMap(new OuterSubtitleCallback(this), this.movieId, this.serverId, this.streamIndex);
    }

    @Override
    public final void onError(Exception e, String message) {
    }

    /**
     * Called with the embedded subtitle streams. A resumed playback keeps its earlier choice, so
     * auto-picking is armed only when resumedPlayback is false. loadPreferences and
     * setPlayerSetting must have run first, because subtitleLang and playerSetting are used
     * without null checks.
     */
    public final void onSubtitlesParsed(List<VideoModel.Streams.Subtitle> subtitles, boolean resumedPlayback) {
        this.autoSubtitlePending = !resumedPlayback;
        VmsLogger.info("resume" + resumedPlayback);
        // A preference of "original" turns subtitles off for a fresh playback: the player gets -1
        // and auto-picking ends.
        if (this.autoSubtitlePending && "original".equals(this.subtitleLang)) {
            this.autoSubtitlePending = false;
            this.playerSetting.setSubtitle(-1);
            this.setSubtitle(-1, null);
            this.subtitleEnabled = false;
            VmsLogger.info("parseVmsSubtitle close");
        }

        if (subtitles != null) {
            List<ScanSettings> items = new ArrayList<>();
            this.subtitleMap = new HashMap<>();
            int size = subtitles.size();
            String languageKey;
            // With "auto", the language key is the default_subtitle_language string resource.
            if (this.subtitleLang.equals("auto")) {
                languageKey = this.activity.getString(R.string.default_subtitle_language);
            } else {
                languageKey = this.subtitleLang;
            }

            // While auto-picking is pending, the key must be one of the eight codes put in by
            // loadPreferences; otherwise language is null and contains throws
            // NullPointerException.
            String language = this.languageCodes.get(languageKey);

            for (int i = 0; i < size; ++i) {
                VideoModel.Streams.Subtitle subtitle = subtitles.get(i);
                String name = subtitle.language;
                Integer index = subtitle.index;
                // Each entry stores the stream's language name in folderPath and its stream index,
                // as text, in extensions.
                ScanSettings item = new ScanSettings();
                item.setFolderPath(name);
                item.setScanHidden(false);
                item.setExtensions(String.valueOf(index));
                items.add(item);
                if (this.autoSubtitlePending) {
                    VmsLogger.info("parseVmsSubtitle name" + name + "language" + language);
                    // Example: with key "fr", language is "french", so a stream named "French"
                    // lowercases to "french" and is chosen. Only the first match is taken, because
                    // the flag is false afterwards.
                    if (name.toLowerCase(Locale.getDefault()).contains(language)) {
                        this.autoSubtitlePending = false;
                        this.subtitleEnabled = true;
                        // innerSubtitleId keeps the stream index, while setSubtitle and the player
                        // get the list position i, e.g. position 1 for stream index 3.
                        this.innerSubtitleId = String.valueOf(index);
                        this.setSubtitle(i, name);
                        this.playerSetting.setSubtitle(i);
                    }
                }
            }

            // The map was replaced above, so any "outer" list added earlier is dropped.
            this.subtitleMap.put("inner", items);
        }

    }

    public final void loadPreferences() {
        // The stored indices pick entries of MediaFileUtils.getLanguages(), and the default 0
        // picks the first entry. The quality code, which defaults to 0, comes from the default
        // SharedPreferences and sets bitrate and resolution.
        int audioLangIndex = PreferencesStore.getInt("audio_lang", 0);
        int subLangIndex = PreferencesStore.getInt("sub_lang", 0);
        this.subtitleLang = MediaFileUtils.getLanguages()[subLangIndex];
        this.audioLang = MediaFileUtils.getLanguages()[audioLangIndex];
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        int qualityCode = preferences.getInt("vms_image_quality_code", 0);
        VmsLogger.info("setting Audio Language is " + this.audioLang);
        VmsLogger.info("setting subtitle Language is " + this.subtitleLang);
        this.languageCodes.clear();
        this.languageCodes.put("en", "english");
        this.languageCodes.put("fr", "french");
        this.languageCodes.put("zh", "chinese");
        this.languageCodes.put("de", "german");
        this.languageCodes.put("es", "spanish");
        this.languageCodes.put("ja", "japanese");
        this.languageCodes.put("ko", "korean");
        this.languageCodes.put("th", "thai");
        this.applyQualityPreset(qualityCode);
    }

    /**
     * Returns {language, stream index, list position} for the chosen audio stream.
     */
    public final String[] selectAudioTrack(List<VideoModel.Streams.Audio> audios, String language) {
        String[] track = null;
        VideoModel.Streams.Audio audio;
        // A non-empty language is compared case-insensitively with each stream's index as text,
        // e.g. "2" matches the stream whose index is 2.
        if (!TextUtils.isEmpty(language)) {
            for (int i = 0; i < audios.size(); ++i) {
                if (String.valueOf(audios.get(i).index).toLowerCase(Locale.getDefault()).equals(language.toLowerCase(Locale.getDefault()))) {
                    audio = audios.get(i);
                    track = new String[]{audio.language, String.valueOf(audio.index), String.valueOf(i)};
                    return track;
                }
            }
        } else {
            // With no language given, the audio language preference is used unless it is
            // "original". "auto" stands for the default_subtitle_language resource, and the key is
            // mapped to a full name such as "german" before a contains test on each stream's
            // language.
            if (!"original".equals(this.audioLang)) {
                String languageName;
                if (this.audioLang.equals("auto")) {
                    languageName = this.activity.getString(R.string.default_subtitle_language);
                } else {
                    languageName = this.audioLang;
                }

                languageName = this.languageCodes.get(languageName);

                for (int i = 0; i < audios.size(); ++i) {
                    audio = audios.get(i);
                    if (audio.language.toLowerCase(Locale.getDefault()).contains(languageName)) {
                        track = new String[]{audio.language, String.valueOf(audio.index), String.valueOf(i)};
                        return track;
                    }
                }
            }
        }

        // Fall back to the first audio stream
        if (track == null) {
            audio = audios.get(0);
            track = new String[]{audio.language, String.valueOf(audio.index), String.valueOf(0)};
        }

        return track;
    }

    /**
     * Sets bitrate (as text) and resolution from a preset code from 0 to 8, e.g. 3 gives "10000"
     * and "fullhd". Any other code keeps the current values.
     */
    public final void applyQualityPreset(int code) {
        switch (code) {
            case 0:
                this.bitrate = "4000";
                this.resolution = "auto";
                break;
            case 1:
                this.bitrate = "20000";
                this.resolution = "fullhd";
                break;
            case 2:
                this.bitrate = "12000";
                this.resolution = "fullhd";
                break;
            case 3:
                this.bitrate = "10000";
                this.resolution = "fullhd";
                break;
            case 4:
                this.bitrate = "8000";
                this.resolution = "fullhd";
                break;
            case 5:
                this.bitrate = "4000";
                this.resolution = "hd";
                break;
            case 6:
                this.bitrate = "3000";
                this.resolution = "hd";
                break;
            case 7:
                this.bitrate = "2000";
                this.resolution = "hd";
                break;
            case 8:
                this.bitrate = "1500";
                this.resolution = "sd";
                break;
            default:
                break;
        }

    }
}
