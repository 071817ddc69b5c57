/*
 * Keeps noble-level data on a single lazily created instance and answers lookups with an
 * online-first, offline-fallback rule. The constructor loads the previously saved version, rights
 * and configs from DemoCache as the offline set. setOnlineConfigs and setOnlineRights later fill
 * the online maps and save them back, and setOnlineConfigs then starts the zip download, which
 * writes noble.zip, unpacks it under filesDir/noble/{version}, points the online picture root
 * there and posts a room event. Getters that find online data missing call
 * InitialModel.get().init(true) and meanwhile answer from the offline set. Per-user noble info is
 * cached only in memory, filled by getNobleByUidFromService.
 */
package com.dratavan.xchat_android_core.noble;

import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratavan.xchat_android_core.DemoCache;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.initial.NobleResourceComponent;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitClient;
import com.dratavan.xchat_android_library.utils.ListUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class NobleDataManager {

    private static final String TAG = "NobleDataManager";

    /**
     * Root for all noble resources, filesDir/noble; created in the constructor so the zip file and
     * the version folders can sit beneath it.
     */
    private File nobleRootDir;
    /**
     * Single download target reused for every version; any existing file is deleted before each
     * new download is written.
     */
    private File nobleZipPath;

    /**
     * Guards downloadNobleZip so only one download runs at a time; it is set under the instance
     * lock and cleared from the Rx chain.
     */
    private volatile boolean isRequesting = false;

    /**
     * Set only by setOnlineConfigs from a nonzero resource version; unzipNobleZipFile refuses to
     * run while it is empty, and it names the folder that files are extracted into.
     */
    private String onlineVersion;
    /**
     * Version saved by an earlier run, read from DemoCache once in the constructor and used only
     * to choose offlinePicRootDir.
     */
    private String offlineVersion;

    /**
     * Declared volatile so the double-checked lock in get() cannot publish a reference before
     * construction has finished.
     */
    private static volatile NobleDataManager mInstance;

    /**
     * Keyed by String.valueOf(id), which is why getNobleRight and getNobleConfig convert the int
     * id before the lookup; it stays null until setOnlineRights receives a non-empty list.
     */
    private Map<String, NobleRight> mOnlineNobleRights;
    /**
     * Replaced whole, not merged, each time setOnlineConfigs parses a non-empty config string.
     */
    private Map<String, NobleConfig> mOnlineConfigs;

    /**
     * The offline maps are assigned only in the constructor, so they hold whatever DemoCache had
     * when this instance was created, even after newer data is saved.
     */
    private Map<String, NobleRight> mOfflineNobleRights;
    private Map<String, NobleConfig> mOfflineConfigs;

    // 等登录了走网络获取 用户的贵族等级，存储起来
    private LongSparseArray<NobleInfo> mNobleInfoMap;

    /**
     * The online root is set only after a successful unzip, so until then
     * getUsableResourceRootPath falls back to the offline root.
     */
    private String onlinePicRootDir;
    private String offlinePicRootDir;

    /**
     * Only a File handle for the http folder in the external cache; nothing here creates that
     * folder on disk.
     */
    private File userLevelPath;

    /**
     * Runs its disk and cache reads on whichever thread first calls get(). The offline version is
     * resolved here so that a folder extracted in an earlier run can serve images before any new
     * download finishes.
     */
    private NobleDataManager() {
        nobleRootDir = new File(BasicConfig.INSTANCE.getAppContext().getFilesDir() + "/noble");
        nobleZipPath = new File(nobleRootDir.getAbsolutePath() + "/noble.zip");
        userLevelPath = new File(BasicConfig.INSTANCE.getAppContext().getExternalCacheDir(), "http");

        if (!nobleRootDir.exists()) {
            nobleRootDir.mkdirs();
        }

        offlineVersion = DemoCache.readNobleVersion();
        setPicRootDirectory(offlineVersion, false);

        mOfflineNobleRights = DemoCache.readNobleRights();
        mOfflineConfigs = DemoCache.readNobleConfigs();
    }

    public static NobleDataManager get() {
        if (mInstance == null) {
            synchronized (NobleDataManager.class) {
                if (mInstance == null) {
                    mInstance = new NobleDataManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Counts entries in the same online-or-offline map that getAllNobleRight returns, giving 0
     * when neither is loaded, and it can trigger the same reinitialization.
     */
    public int getNobleCounts() {
        Map<String, NobleRight> rights = getUsableNobleRight();
        if (rights == null) return 0;
        return rights.size();
    }

    // 获取可使用的图片路径，主要用于显示贵族图片使用，
    private String getUsableResourceRootPath() {
        // Fallback order differs from the map getters: reinitialization is requested only when
        // both the online and offline roots are empty, not whenever the online root is missing.
        if (TextUtils.isEmpty(onlinePicRootDir)) {
            if (!TextUtils.isEmpty(offlinePicRootDir)) {
                return offlinePicRootDir;
            }
            // 先重新初始化一次
            InitialModel.get().init(true);
            return null;
        }
        return onlinePicRootDir;
    }

    // 请拿到的map遍历 NobleRight 里面，NobleRight 包含了配置信息
    public Map<String, NobleRight> getAllNobleRight() {
        return getUsableNobleRight();
    }

    /**
     * 请拿到的map遍历 NobleConfig 里面，
     * NobleConfig 包含了配置信息，
     * 和里面列表的资源路径，
     * 因为以下 getNobleRight，getNobleConfig 已经按照id
     * 生成的map直接拿去用就行，不需要再循环去遍历判断了
     */

    public Map<String, NobleConfig> getAllNobleConfig() {
        return getUsableNobleConfig();
    }

    /**
     * Whenever online rights are missing, asks InitialModel to initialize again and still answers
     * from the offline map in the same call, so callers get older data or null but never wait.
     */
    private Map<String, NobleRight> getUsableNobleRight() {
        if (mOnlineNobleRights == null) {
            // 先重新初始化一次
            InitialModel.get().init(true);
            if (mOfflineNobleRights != null) {
                return mOfflineNobleRights;
            }
            return null;
        }
        return mOnlineNobleRights;
    }

    /**
     * Applies the same fallback rule to configs; the two maps are chosen independently, so rights
     * can come from online data while configs still come from offline data.
     */
    private Map<String, NobleConfig> getUsableNobleConfig() {
        if (mOnlineConfigs == null) {
            // 先重新初始化一次
            InitialModel.get().init(true);
            if (mOfflineConfigs != null) {
                return mOfflineConfigs;
            }
            return null;
        }
        return mOnlineConfigs;
    }

    /**
     * Example: nobleId 3 looks up key "3"; an id absent from the chosen map, or no map at all,
     * gives null.
     */
    public NobleRight getNobleRight(int nobleId) {
        Map<String, NobleRight> rights = getUsableNobleRight();
        if (rights == null) return null;
        return rights.get(String.valueOf(nobleId));
    }

    public NobleConfig getNobleConfig(int nobleId) {
        Map<String, NobleConfig> configs = getUsableNobleConfig();
        if (configs == null) return null;
        return configs.get(String.valueOf(nobleId));
    }

    /**
     * 获取本地贵族资源路径地址
     */
    public String getResourcePath() {
        // An empty root and a null root both come back as null, so callers need only a null check.
        String rootPath = getUsableResourceRootPath();
        if (TextUtils.isEmpty(rootPath)) return null;

        return rootPath;
    }

    /**
     * @param resource 下载解析在线的数据
     */
    public void setOnlineConfigs(NobleResourceComponent resource) {
        // A version of 0 is treated as absent and leaves onlineVersion unchanged; the version has
        // to be set before downloadNobleZip below, because the unzip step reads it.
        if (resource != null && resource.getVersion() != 0) {
            onlineVersion = String.valueOf(resource.getVersion());
            DemoCache.saveNobleVersion(String.valueOf(onlineVersion));
        }

        if (resource != null && !TextUtils.isEmpty(resource.getResourceConfig())) {
            Gson gson = new Gson();
            // The config JSON is parsed as an object whose keys are noble ids and whose values
            // become NobleConfig; a malformed string makes Gson throw out of this method before
            // anything is saved.
            Map<String, NobleConfig> configs = gson.fromJson(resource.getResourceConfig(),
                    new TypeToken<Map<String, NobleConfig>>() {
                    }.getType());

            mOnlineConfigs = configs;

            // 保存到本地
            DemoCache.saveNobleConfigs(resource.getResourceConfig());
        }

        // 下载贵族zip 解析
        if (resource != null && !TextUtils.isEmpty(resource.getZipUrl())) {
            // Called last, so the new version and configs are already in place when the unzip runs
            // on the IO thread.
            downloadNobleZip(resource.getZipUrl());
        }
    }

    /**
     * 下载贵族特权
     * 这些配置可以从本地拿出来，全局存储起来
     */
    public void setOnlineRights(List<NobleRight> rightList) {
        // A null or empty list returns early, leaving the existing online rights and the saved
        // copy untouched.
        if (ListUtils.isListEmpty(rightList)) return;

        if (mOnlineNobleRights == null) {
            mOnlineNobleRights = new HashMap<>(rightList.size());
        }
        // Merges into the existing map: a repeated id replaces the earlier right, and ids absent
        // from this list keep their values from previous calls.
        for (NobleRight r : rightList) {
            mOnlineNobleRights.put(String.valueOf(r.getId()), r);
        }

        // Saves the whole merged map rather than just this list, so the next startup's offline
        // rights match the current online set.
        Gson gson = new Gson();
        DemoCache.saveNobleRights(gson.toJson(mOnlineNobleRights));
    }

    private void downloadNobleZip(final String url) {
        if (TextUtils.isEmpty(url)) return;

        // Check and set happen under one lock so two concurrent calls cannot both start a
        // download; the second call returns at once and nothing is queued.
        synchronized (this) {
            if (isRequesting) return;
            isRequesting = true;
        }

        RetrofitClient.create(Api.class)
                .downloadFile(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Clears the guard however the download ends, including on error, so a
                        // later setOnlineConfigs can start another download.
                        isRequesting = false;
                    }
                })
                .flatMap(new Function<ResponseBody, SingleSource<Boolean>>() {
                    @Override
                    public SingleSource<Boolean> apply(ResponseBody response) throws Exception {
                        InputStream inputStream = response.byteStream();

                        if (inputStream == null) {
                            return Single.error(new Exception("下载贵族资源失败"));
                        }

                        // The old zip is removed first; when none exists, the parent folder is
                        // created again in case filesDir/noble was removed after construction.
                        if (nobleZipPath.exists()) {
                            nobleZipPath.delete();
                        } else {
                            if (!nobleZipPath.getParentFile().exists()) {
                                nobleZipPath.getParentFile().mkdirs();
                            }
                        }

                        try {
                            OutputStream outputStream = new FileOutputStream(nobleZipPath);
                            try {
                                // Copies in 1 KB chunks until read returns -1 at the end of the
                                // body.
                                byte[] buf = new byte[1024];
                                int len = 0;
                                while ((len = inputStream.read(buf, 0, buf.length)) != -1) {
                                    outputStream.write(buf, 0, len);
                                }

                                outputStream.flush();
                            } finally {
                                outputStream.close();
                            }
                        } finally {
                            inputStream.close();
                        }

                        // 解压后返回结果给前台，重新加载图片路径
                        return Single.just(unzipNobleZipFile());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A false result (no zip, no online version or an extraction error) posts
                        // nothing, so views keep their current images.
                        if (!aBoolean)
                            return;

                        // 通知前台集体刷新贵族图片
                        IMNetEaseManager.get().getChatRoomEventObservable()
                                .onNext(new RoomEvent().setEvent(41));
                    }
                });
    }

    /**
     * 目录集合如下：
     * nobleRootDir: {filesDir/noble}
     * -->{version}
     * ...
     *
     * @param version 资源版本号
     * @param isOnline 是否为在线版本
     */
    private void setPicRootDirectory(String version, boolean isOnline) {
        // A missing version or an absent version folder returns without touching either root
        // field, so the previously chosen root stays in effect.
        if (TextUtils.isEmpty(version) || nobleRootDir == null) return;

        String destResPath = null;
        File tmp = new File(nobleRootDir.getAbsolutePath() + "/" + version);

        if (!tmp.exists()) {
            return;
        }

        File[] files = tmp.listFiles();

        // nobles/{version}/ 下只有一个非空子目录
        if (files != null && files.length == 1 && files[0].list() != null && files[0].list().length > 0) {
            // First case: the version folder holds exactly one entry and that entry lists at least
            // one child; for noble/7 containing only res/ with files, the root becomes
            // noble/7/res. A single plain file lists as null and falls through.
            destResPath = files[0].getAbsolutePath();
            Log.e(TAG, "files[0]: " + files[0].getAbsolutePath());

        } else if (files != null && files.length > 1) {
            Log.e(TAG, "tmp: " + tmp.getAbsolutePath());
            // Second case: with two or more entries, the version folder itself becomes the root.
            destResPath = tmp.getAbsolutePath();

        }

        //默认路径
        if (destResPath == null) {
            // Fallback for an empty version folder or a single empty or non-directory entry;
            // {version}/resources is used even if it does not exist.
            File defaultResPath = new File(nobleRootDir.getAbsolutePath() + "/" + version + "/resources");
            destResPath = defaultResPath.getAbsolutePath();
            Log.e(TAG, "default: " + defaultResPath.getAbsolutePath());
        }

        if (isOnline) {
            onlinePicRootDir = destResPath;
        } else {
            offlinePicRootDir = destResPath;
        }
    }

    /**
     * 把下载的贵族zip包解压到在线版本号对应的目录。
     *
     * @return 解压成功与否
     */
    private boolean unzipNobleZipFile() {
        // Both precondition failures return false without logging, leaving the online picture root
        // as it was.
        if (!nobleZipPath.exists()) {
            return false;
        }

        if (TextUtils.isEmpty(onlineVersion)) {
            return false;
        }

        long startTime = System.currentTimeMillis();
        ZipInputStream zipInputStream = null;
        try {
            // The buffered stream wraps the zip stream, so reading it until -1 copies only the
            // current entry, and getNextEntry then advances the underlying stream to the next one.
            zipInputStream = new ZipInputStream(new FileInputStream(nobleZipPath));
            // 缓冲输入流
            BufferedInputStream bufferedInputStream = new BufferedInputStream(zipInputStream);
            ZipEntry zipEntry;
            String szName;
            File destFile = null;

            // /{version}/...
            String uzDir = nobleRootDir.getAbsolutePath() + "/" + onlineVersion;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                Log.e(TAG, "entry.getName(): " + zipEntry.getName() + " isDir: " + zipEntry.isDirectory());

                if (zipEntry.isDirectory()) {
                    destFile = new File(uzDir, zipEntry.getName());
                    // Entries whose canonical path leaves the version folder, such as ../x, are
                    // skipped instead of failing the whole extraction.
                    if (!isInsideDir(new File(uzDir), destFile)) {
                        continue;
                    }
                    // 这里必须要判断是否是文件，如果是文件就删除过后，再去mkdirs
                    if (destFile.exists() && destFile.isFile() && destFile.delete()) {
                        // A directory entry matters only when a plain file sits at its path;
                        // otherwise nothing is created here, since file entries make their own
                        // parent folders.
                        destFile.mkdirs();
                    }
                } else {// 处理文件
                    szName = zipEntry.getName();
                    destFile = new File(uzDir, szName);
                    if (!isInsideDir(new File(uzDir), destFile)) {
                        continue;
                    }
                    if (!destFile.exists()) {
                        // 获取此文件的父文件夹并创建
                        File parent = new File(destFile.getParent());
                        parent.mkdirs();
                    } else {
                        // An existing file with the entry's full size is kept. Re-extracting under
                        // the same version rewrites only missing or incomplete files.
                        if (destFile.exists() && destFile.isFile() && destFile.length() == zipEntry.getSize()) {
                            // ZipEntry.getSize returns -1 when the size is not recorded, and a
                            // file length is never -1, so such entries are always rewritten.
                            continue;
                        }
                    }

                    FileOutputStream fileOutputStream = new FileOutputStream(destFile);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                    try {
                        int b;
                        // Copies byte by byte through the buffered streams until this entry
                        // reports -1.
                        while ((b = bufferedInputStream.read()) != -1) {
                            bufferedOutputStream.write(b);
                        }
                    } finally {
                        bufferedOutputStream.close();
                        fileOutputStream.close();
                    }
                }
            }

            bufferedInputStream.close();
            zipInputStream.close();

        } catch (Exception e) {
            // Any exception, including one from isInsideDir, stops the whole loop and returns
            // false, leaving files written so far on disk.
            Log.e(TAG, "", e);
            return false;
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        Log.e(TAG, "total time: " + (System.currentTimeMillis() - startTime));

        // Only a fully processed archive switches the online root, so a partly extracted version
        // is never selected through this path.
        setPicRootDirectory(onlineVersion, true);

        return true;
    }

    public NobleInfo getNobleByUid(String currentUid) {
        if (TextUtils.isEmpty(currentUid)) return null;

        // Empty text returns null; non-numeric text makes Long.valueOf throw
        // NumberFormatException.
        return getNobleByUid(Long.valueOf(currentUid));
    }

    /**
     * 从拿到的登录用户信息缓存里面，主要是这个uid 对应的贵族信息
     * 和贵族等级，该缓存只保存在本地临时变量
     */
    public NobleInfo getNobleByUid(long uid) {
        // Reads only the in-memory cache filled by getNobleByUidFromService, so a uid not fetched
        // in this process gives null; it locks the same monitor the fetch uses when writing.
        synchronized (this) {
            return !isMapEmpty(mNobleInfoMap) ? mNobleInfoMap.get(uid) : null;
        }
    }

    /**
     * Unlike the String overload of getNobleByUid there is no empty check, so null or non-numeric
     * text throws NumberFormatException before any request is made.
     */
    public Single<NobleInfo> getNobleByUidFromService(String currentUid) {
        return getNobleByUidFromService(Long.valueOf(currentUid));
    }

    /**
     * server 获取该用户对应的信息，主要是贵族信息
     *
     * @param uid 用户id
     * @return 失败null
     */
    public Single<NobleInfo> getNobleByUidFromService(final long uid) {
        // The request and its disposal run on the IO scheduler and results arrive on the main
        // thread; caching happens on the IO side before that switch.
        return RetrofitClient.create(Api.class)
                .getNobleByUid(uid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<ServiceResult<NobleInfo>, NobleInfo>() {
                    @Override
                    public NobleInfo apply(ServiceResult<NobleInfo> serviceResult) throws Exception {
                        // Unsuccessful or empty responses are not cached, so any earlier entry for
                        // this uid stays as it was.
                        if (serviceResult == null || !serviceResult.isSuccess() || serviceResult.getData() == null) {
                            return null;
                        }

                        NobleInfo info = serviceResult.getData();
                        synchronized (NobleDataManager.this) {
                            if (mNobleInfoMap == null) {
                                mNobleInfoMap = new LongSparseArray<>();
                            }

                            // Replaces any earlier info cached for the same uid.
                            mNobleInfoMap.put(uid, info);
                        }

                        return info;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    private boolean isMapEmpty(LongSparseArray<NobleInfo> map) {
        return map == null || map.size() == 0;
    }

    /**
     * Compares canonical paths so .. segments and links are resolved first; the appended separator
     * keeps noble/12 from counting as inside noble/1, and the folder itself counts as inside.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(dirPath) || filePath.startsWith(dirPath + File.separator);
    }

    private interface Api {
        /**
         * Takes a full URL on each call instead of a path relative to the base URL.
         */
        @GET
        Single<ResponseBody> downloadFile(@Url String url);

        /**
         * Relative path, resolved by Retrofit against the client's base URL, with uid sent as a
         * query parameter.
         */
        @GET("noble/users/get")
        Single<ServiceResult<NobleInfo>> getNobleByUid(@Query("uid") long uid);
    }

    /**
     * Exposes the raw download without the isRequesting guard or any file writing; the caller
     * receives the body on the main thread.
     */
    public Single<ResponseBody> downloadFile(String url) {
        return RetrofitClient.create(Api.class)
                .downloadFile(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the File built in the constructor, which may not exist on disk.
     */
    public File getUserLevelPath() {
        return userLevelPath;
    }
}
