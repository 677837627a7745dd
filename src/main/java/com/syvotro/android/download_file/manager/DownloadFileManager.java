/*
 * Coordinates file downloads: it turns each URL into a DownloadEntity, looks up the file's length,
 * then downloads it in ranged chunks appended to a local file. Status changes are saved to a
 * database and events are broadcast through the shared CallbackPool. The steps run as
 * getDownloadEntity, getFileLength (GetFileLengthUseCase), then startDownload
 * (DownloadFileUseCase), with start, downloading, failed and complete forwarded to the pool. init
 * must run first to set the root directory and, once file permission is granted, to create the
 * repository; until then nothing is stored and no history is found.
 */
package com.syvotro.android.download_file.manager;

import android.content.Context;

import com.syvotro.android.block.Box;
import com.syvotro.android.download_file.CallbackPool;
import com.syvotro.android.download_file.DownloadEntity;
import com.syvotro.android.download_file.DownloadMode;
import com.syvotro.android.download_file.MatchAllDownloadCallbackWrapper;
import com.syvotro.android.download_file.MultiFileCallback;
import com.syvotro.android.download_file.UrlMatchDownloadCallbackWrapper;
import com.syvotro.android.download_file.converter.entity.DownloadStatus;
import com.syvotro.android.download_file.database.DownloadDatabaseRepository;
import com.syvotro.android.download_file.download_file.DownloadFileCallback;
import com.syvotro.android.download_file.download_file.DownloadFileGateway;
import com.syvotro.android.download_file.download_file.DownloadFileUseCase;
import com.syvotro.android.download_file.get_file_length.GetFileLengthCallback;
import com.syvotro.android.download_file.get_file_length.GetFileLengthGateway;
import com.syvotro.android.download_file.get_file_length.GetFileLengthUseCase;
import com.syvotro.android.download_file.ui.DefaultDownloadRecordsUi;
import com.syvotro.android.download_file.ui.DownloadRecordsUi;
import com.syvotro.android.file.RootDirUtil;
import com.melvenex.canteen.executor.singleton.Executors;
import com.melvenex.canteen.log.singleton.Logs;
import com.melvenex.canteen.network_util.NetworkUtil;
import com.melvenex.canteen.permission.PermissionResultReceiver;
import com.melvenex.canteen.permission.singleton.Permissions;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class DownloadFileManager {

    private static final String TAG = "DownloadFileManager ";
    private DownloadDatabaseRepository repository;
    private Context context;
    private static DownloadFileManager instance;
    private DownloadFileManager() {
    }

    /**
     * Creates the single instance on the first call and returns it afterwards.
     */
    public static DownloadFileManager getInstance() {
        if (instance == null) {
            instance = new DownloadFileManager();
        }
        return instance;
    }

    /**
     * rootDir is filled only when it is unset, so a setRootDir call made earlier wins. The default
     * value already ends in '/'.
     */
    public void init(Context context) {
        this.context = context;
        if (rootDir == null) {
            rootDir = RootDirUtil.getInstance().getRootDir()+ "/";
        }

        if (context != null) {
            Permissions.getInstance().requestFilePermission(new PermissionResultReceiver() {
                @Override
                public void onGranted(String[] permissions) {

                    // The repository exists only after permission is granted, and
                    // deleteMoreThanFifteenDays runs once, when the repository is first created. A
                    // denial or cancel leaves it null, and every later database step is skipped.
                    if (repository == null) {
                        repository = new DownloadDatabaseRepository(context);
                        repository.deleteMoreThanFifteenDays();
                    }

                }

                @Override
                public void onDenied(String[] permissions) {
                    Logs.get().e("request wirte and red permmission denied");
                }

                @Override
                public void onCanceled() {
                    Logs.get().e("request wirte and red permmission canceled");
                }
            });
        }
    }

    /**
     * Base directory for downloaded files; each file goes to rootDir + "/" + name.
     */
    private String rootDir;

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    /**
     * 添加下载文件回调 所有的下载文件都有效 可以多次添加
     * @param downloadCallback
     */
    public void addCallback(final DownloadCallback downloadCallback){
        // The wrapper joins the shared CallbackPool, which every event from this manager goes
        // through.
        CallbackPool.getInstance().add(new MatchAllDownloadCallbackWrapper(downloadCallback));
    }

    /**
     *  可以多次添加下载文件回调
     * @param url
     * @param downloadCallback
     */
    public void addCallback(String url,final DownloadCallback downloadCallback){
        CallbackPool.getInstance().add(new UrlMatchDownloadCallbackWrapper(downloadCallback,url));
    }

    /**
     * 添加一组文件下载回调
     * @param urls
     * @param callback
     */
    public void addCallback(List<String> urls,MultiFileCallback callback){
        // The URL list is set on the callback before it joins the pool.
        callback.setUrls(urls);
        CallbackPool.getInstance().add(callback);
    }

    /**
     * 批量文件下载
     * @param urls
     * @param mode
     * @param callback
     */
    public void downloadFiles(List<String> urls,DownloadMode mode,MultiFileCallback callback) {
        downloadFiles(urls,null,mode,callback);
    }

    /**
     *  批量文件下载
     * 请注意 urls的下标和 names 的下标要对应
     * @param urls
     * @param names
     * @param mode
     * @param callback
     */
    public void downloadFiles(List<String> urls,List<String> names,DownloadMode mode,MultiFileCallback callback){
        // Registering first matters: getDownloadEntity can call complete at once for an already
        // finished CONTINUE task, and that event reaches only callbacks already in the pool.
        addCallback(urls,callback);
        List<DownloadEntity> downloadEntities = new ArrayList<>();
        for (int i=0;i<urls.size();i++){
           // With names null, every entity gets "" and so takes its name from its URL. A names
           // list shorter than urls throws IndexOutOfBoundsException.
           DownloadEntity tempEntity = getDownloadEntity(urls.get(i),names == null?"":names.get(i),mode);
           // Null entities (ignored under NEW, or already complete) get no length lookup.
           if (tempEntity != null){
               downloadEntities.add(tempEntity);
           }
        }

        Logs.get().i(TAG  +" 批量下载 "+downloadEntities.size()+"个");
        for (DownloadEntity downloadEntity: downloadEntities) {
            getFileLength(downloadEntity);
        }
    }

    /**
     * 文件下载 默认使用url合集的后面的字符串做为名称
     * @param url
     * @param downloadMode
     * @param downloadCallback
     */
    public void downloadFile(String url,DownloadMode downloadMode,DownloadCallback downloadCallback){
        downloadFile(url,null,downloadMode,downloadCallback);
    }

    /**
     * 文件下载 规则
     * @param url
     * @param name
     * @param downloadMode
     */
    public void downloadFile(String url,String name,DownloadMode downloadMode,DownloadCallback downloadCallback){
        // Same order as in downloadFiles: the callback is registered before a finished task can
        // report complete.
        addCallback(url,downloadCallback);
        DownloadEntity downloadEntity = getDownloadEntity(url,name,downloadMode);
        if (downloadEntity != null) {
            getFileLength(downloadEntity);
        }
    }

    /**
     *
     * @param url  网络文件地址 url 是不可重复的
     * @param name 给网络文件命名
     * @param downloadMode    下载模式 CONTINUE 断点下载
     * @return
     */
    private DownloadEntity getDownloadEntity(String url,String name,DownloadMode downloadMode){
        Logs.get().i(TAG + " getDownloadEntity "+ url +" 命名"+ name +" 下载模式"+downloadMode);
        if (name == null || name.length() == 0 ) {
            // 名称为空 使用url最后一段做为名称
            name = url.substring(url.lastIndexOf("/"));
        }

        // Without a repository no history exists, so every URL is treated as new.
        List<DownloadEntity> downloadEntityList = repository == null ? new ArrayList<DownloadEntity>() : repository.getDownloadEntity(url);
        if (downloadEntityList.size() == 0) {
            Logs.get().i(TAG + " 此任务无历史记录"+"  添加下载 "+url);
            return new DownloadEntity(url,name,rootDir+"/"+name,System.currentTimeMillis());
        }
        // When history exists, a null downloadMode throws NullPointerException here.
        switch (downloadMode) {
            case NEW://有历史记录 忽略
                Logs.get().i(TAG + " 此任务有历史记录"+" 忽略 重命名 重新下载 "+url);
                return null;
            case CONTINUE://(升级)继续下载 断点续传 丢弃已经下载成功了的 命名要与旧文件名称一致
                {
                    // Only the first stored record is used.
                    DownloadEntity downloadEntity = downloadEntityList.get(0);
                    //判断是否下载完成了 长度一样并且不等于0  正常情况下 不一样不相等
                    if (downloadEntity.getContentLength() == downloadEntity.getDownloadLength()
                            && new File(downloadEntity.getPath()).length() == downloadEntity.getDownloadLength()
                            && downloadEntity.getContentLength() != 0) {
                        // E.g. contentLength 1000, downloadLength 1000 and a 1000-byte file count
                        // as finished. A 600-byte file, or both lengths at 0, resumes through the
                        // returned record.
                        Logs.get().i(TAG + " 此任务有历史记录"+" 且已下载完成 "+url);
                        //一样指下载完成了 及时发回调 否则无法回调了
                        complete(downloadEntity);
                        return null;
                    }else {
                        Logs.get().i(TAG + " 此任务有历史记录"+" 未下载完成 继续下载 "+url);
                        // The stored record is returned as it is; getFileLength later resets its
                        // download length to the file's actual size.
                        return downloadEntity;
                    }
                }
            case OVERWRITE://(删除)覆盖 全新下载 更新文件 覆盖之前的下载
                Logs.get().i(TAG + " 此任务有历史记录"+" 强制删除  重新下载 "+url);
                // Every stored record for the URL is deleted. The file at rootDir/name, built from
                // the current name and not from the stored path, is removed before a fresh entity
                // is made.
                for (DownloadEntity downloadEntity : downloadEntityList) {
                    if (repository != null) {
                        repository.delete(downloadEntity);
                    }
                }
                new File(rootDir+"/"+name).delete();
                return new DownloadEntity(url,name,rootDir+"/"+name,System.currentTimeMillis());
        }
        // Reached only for a mode not handled above.
        return null;
    }


    /**
     * Saves the entity as PENDING, then runs a length lookup. start marks it RUNNING synchronously
     * on the calling thread, while success and failed arrive on the UI thread from
     * GetFileLengthUseCase.
     */
    private void getFileLength(DownloadEntity downloadEntity){
        if (repository != null) {
            downloadEntity.setStatus(DownloadStatus.PENDING);
            repository.insert(downloadEntity);
        }

        Logs.get().i(TAG + " initializing 初始化下载任务 "+ downloadEntity.getUrl());
        GetFileLengthUseCase getFileLengthUseCase = new GetFileLengthUseCase(new GetFileLengthGateway(), new GetFileLengthCallback() {
            @Override
            public void start() {
                downloadEntity.setStatus(DownloadStatus.RUNNING);
                if (repository != null) {
                    repository.insert(downloadEntity);
                }
            }
            @Override
            public void success(long length) {
                try {
                    //获取到长度后 开始下载 下载前检查 本地 文件是否存在 不存在则创建
                    File file = new File(downloadEntity.getPath());

                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    // The resume point comes from the local file's size, not the stored download
                    // length. E.g. a 300000-byte file with length 1000000 resumes at byte 300000,
                    // while a file of 1000000 bytes or more reports complete without another
                    // request.
                    long downloadCount = file.length();
                    if (downloadCount >= length) {
                        // The record keeps its RUNNING status on this branch; only the complete
                        // callbacks fire.
                        DownloadFileManager.this.complete(downloadEntity);
                    }else {
                        downloadEntity.setContentLength(length);
                        downloadEntity.setDownloadLength(downloadCount);
                        if (repository != null) {
                            repository.insert(downloadEntity);
                        }
                        DownloadFileManager.this.start(downloadEntity);
                        Logs.get().i(TAG + " start 开始下载 初始进度 "+downloadEntity.getUrl());
                        // startDownload runs on the UI thread here; it opens the file and hands
                        // the chunk loop to the network executor.
                        startDownload(downloadEntity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // createNewFile throws when the parent directory is missing, for example, and
                    // that ends in failed with the exception text.
                    DownloadFileManager.this.failed(downloadEntity,"异常"+e.getMessage());
                }


            }
            @Override
            public void failed(String msg) {
                // The status depends on connectivity at that moment: online gives PAUSE, while
                // offline or no context gives FAILED. Because the lookup retries after each
                // failure, this can run several times for one entity.
                if (context != null && NetworkUtil.isOnline(context)) {
                    downloadEntity.setStatus(DownloadStatus.PAUSE);
                }else {
                    downloadEntity.setStatus(DownloadStatus.FAILED);
                }
                if (repository != null) {
                    repository.insert(downloadEntity);
                }


                DownloadFileManager.this.failed(downloadEntity,msg);
            }
        });
        getFileLengthUseCase.getFileLength(downloadEntity);

    }


    /**
     * Opens the target file for random access and starts a DownloadFileUseCase whose callbacks
     * append each chunk, save the status and forward events. If the file cannot be opened, failed
     * is reported and nothing is requested.
     */
    private void startDownload(final DownloadEntity downloadEntity){
        RandomAccessFile accessFile = null;
        File file = null;
        try {
            file = new File(downloadEntity.getPath());
            accessFile = new RandomAccessFile(file,"rw");
        } catch (Exception e) {
            failed(downloadEntity, " 文件读写异常1 " + e.getMessage());
            Logs.get().e(TAG + " failed 文件读写异常1 "+ downloadEntity.getUrl());
            return;
        }
        final RandomAccessFile finalAccessFile = accessFile;
        final File finalFile = file;
        // A one-element array lets the anonymous callback set the flag; once it is set, later
        // chunks are dropped and completion is not reported as success.
        final boolean[] writeFailed = {false};
        DownloadFileUseCase downloadFileUseCase = new DownloadFileUseCase(new DownloadFileGateway(), new DownloadFileCallback() {
            @Override
            public void start() {

            }

            @Override
            public void downloading(byte[] respone, long duration,DownloadEntity downloadEntity1) {
                if (writeFailed[0]) {
                    return;
                }
                try {
                    // Each chunk is written at the current end of the file, so the file length and
                    // the entity's download length must stay in step for the bytes to line up with
                    // the requested ranges.
                    finalAccessFile.seek(finalFile.length());
                    finalAccessFile.write(respone, 0, respone.length);
                } catch (Exception e) {
                    Logs.get().e(TAG + " failed 文件读写异常2 "+ downloadEntity1.getUrl());
                    writeFailed[0] = true;
                    // This calls the callback's own failed, which saves PAUSE and notifies
                    // listeners.
                    failed(" 文件读写异常2 " + e.getMessage());
                    return;
                }
                // The value passed on is chunk bytes times 1000 over the chunk duration, e.g.
                // 524288 bytes over 2000 gives 262144. A chunk read in under 1 ms counts as 1 ms.
                DownloadFileManager.this.downloading(downloadEntity1,(respone.length*1000)/Math.max(duration, 1));
            }

            @Override
            public void failed(String errorMsg) {
                // Also called on every non-206 response while the chunk loop keeps retrying, so
                // the status is saved as PAUSE and listeners hear each failure.
                if (downloadEntity != null) {
                    downloadEntity.setStatus(DownloadStatus.PAUSE);
                    if (repository != null) {
                        repository.insert(downloadEntity);
                    }

                    DownloadFileManager.this.failed(downloadEntity,errorMsg);
                }
            }

            @Override
            public void complete() {
                try {
                    // The file is closed in every case, before the success check.
                    finalAccessFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (downloadEntity != null && !writeFailed[0]) {
                    // Path, completion time and SUCCESS are saved before listeners are told.
                    downloadEntity.setPath(finalFile.getPath());
                    downloadEntity.setCompleteTime(System.currentTimeMillis());
                    downloadEntity.setStatus(DownloadStatus.SUCCESS);
                    if (repository != null) {
                        repository.insert(downloadEntity);
                    }

                    DownloadFileManager.this.complete(downloadEntity);
                }

            }
        });
        downloadFileUseCase.downLoadFile(downloadEntity);
    }

    /**
     * This and the three private methods below forward events to the CallbackPool, the single
     * place where listeners are reached.
     */
    private void complete(DownloadEntity downloadEntity){
        CallbackPool.getInstance().complete(downloadEntity);

    }

    private void start(DownloadEntity downloadEntity){
        CallbackPool.getInstance().start(downloadEntity);

    }

    private void failed(DownloadEntity downloadEntity,String errorMsg){
        CallbackPool.getInstance().failed(downloadEntity,errorMsg);

    }


    private void downloading(DownloadEntity downloadEntity,long respone){
        CallbackPool.getInstance().downloading(downloadEntity,respone);
    }

    private DownloadRecordsUi ui;
    public void showRecords(Box box){
        // Wraps the Box in DefaultDownloadRecordsUi.
        showRecords(new DefaultDownloadRecordsUi(box));
    }

    public void showRecords(DefaultDownloadRecordsUi ui){
        // The UI is stored first, then shown on the UI thread; requestStopDownloadUi later removes
        // the one stored here.
        this.ui = ui;
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                DownloadFileManager.this.ui.showUi();
            }
        });
    }

    /**
     * 获取下载任务的记录
     * @param page
     * @return
     */
    public List<DownloadEntity> getRecords(int page) {
        // Returns up to 10 records for the page, or an empty list before the repository exists;
        // the caller gets a new list each time.
        List<DownloadEntity> downloadEntityList = new ArrayList<>();
        if (repository != null) {
            downloadEntityList.addAll(repository.getNumbersRecords(10,page));
        }
        return downloadEntityList;
    }

    public void requestStopDownloadUi(){
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no records UI has been shown.
                if (ui != null) {
                    ui.removeUi();
                }
            }
        });
    }
}
