/*
 * Fetches alarm images through the middleware teleport client and hands them to callbacks.
 * Concurrent requests for the same alarm id and picture index are merged into one TaskGroup. load
 * either joins a pending group or sends one download request; it then records the group in pending
 * and, under the returned request id, in pendingById. onResponse lets each callback decide whether
 * to keep waiting. onBinaryReceived writes the pushed bytes under cacheDir, records the path
 * through ImagePathStore, decodes one bitmap and notifies every task in the group. attach supplies
 * the context, cache directory, path store and user id that these steps depend on.
 */
package com.valtalin.surveillance.imageloader;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.application.BinaryPushListener;
import com.valtalin.application.ControlApplication;
import com.valtalin.application.ResponseCallback;
import com.valtalin.cachemanager.core.CacheManagerService;
import com.valtalin.surveillance.core.SurveillanceService;
import com.valtalin.surveillance.json.MessageJsonBuilder;
import com.valtalin.surveillance.json.RequestJsonBuilder;
import com.valtalin.surveillance.imageloader.pending.ImageTask;
import com.valtalin.surveillance.imageloader.pending.TaskGroup;
import com.valtalin.surveillance.model.SurveillanceUnionModel;
import com.valtalin.surveillance.utils.FileUtils;
import com.valtalin.surveillance.utils.HouseUtils;
import com.valtalin.surveillance.utils.ServerTypes;
import com.valtalin.surveillance.utils.SurveillanceRequests;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.teleport.TeleportClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监控图像加载器的实现
 * <p/>
 * <ul>
 * <li>
 * 框架的理念是监控的图像按如下规则应用
 * <br/>
 * 同一个摄像头的同一个索引的图像,只能有一份.<br/>
 * </li>
 * <li>
 * 如果申请这样的图片时,已经有任务在申请.则将此任务加入到群组<br/>
 * 当底层推送回应时,应该回应所有这个群组中的请求.<br/>
 * </li>
 * </ul>
 */
public class VlincamImageLoader extends ImageLoader implements
        BinaryPushListener, ResponseCallback {

    private static final String TAG = VlincamImageLoader.class.getSimpleName();

    // 下载请求的超时时间
    private static final int TIMEOUT_MS = 8 * 1000;

    /**
     * Root of the image cache, set in attach; each alarm gets a subdirectory named by its alarm
     * id, holding one file per picture index.
     */
    private String cacheDir;
    private ImagePathStore pathStore;

    // 同步锁
    private Object lock;
    // 等待获取图片的任务组
    private List pending;
    /**
     * Maps the id returned by sendRequest to its group. The entry is removed on the first
     * onResponse for that id.
     */
    private HashMap pendingById;

    // 当前的用户ID
    private String userId;


    /**
     * Starts with no context, cache directory or user id; LoaderManager calls attach right after
     * constructing the loader, which fills them in.
     */
    public VlincamImageLoader() {
        this.lock = new Object();
        this.cacheDir = null;
        this.pending = new ArrayList<TaskGroup>();
        this.pendingById = new HashMap<String, TaskGroup>();
        this.userId = null;
        this.released = false;
    }


    /**
     * 发送图像下载请求,返回请求ID,未发送时返回null
     */
    private String sendDownloadRequest(String id, int index) {
        // Stays null unless the client is connected and sendRequest returns an id. The caught
        // exceptions also leave it null, and load reports that as a failed request.
        String result = null;
        try {
            // This default request string is replaced in the CCU and IDC branches. For any other
            // connection type it is sent with a null client parameter object.
            String requestString = SurveillanceRequests.buildPicRequest(id,
                    index);
            MiddlewareService middlewareService = (MiddlewareService) ((ControlApplication) context)
                    .createService(ServiceManager.middlewareService);
            BaseLineTeleportClient client = middlewareService.getClient();
            JSONObject requestJsonObject;
            // CCU connections address the request with the house id read in attach. IDC
            // connections use fixed user parameters and ask for the picture with a size string.
            if (client.getConnectionType() == TeleportClient.IS_CCU) {
                requestJsonObject = RequestJsonBuilder
                        .buildClientParams(ServerTypes.TYPE_CCU, userId);
                requestString = SurveillanceRequests.buildPicRequest(id, index);
            } else if (client.getConnectionType() == TeleportClient.IS_IDC) {
                requestJsonObject = RequestJsonBuilder.buildUserParams(null,
                        "__vlincamidc", null);
                requestString = SurveillanceRequests.buildPicRequestWithSize(id, index, "100x75");
            } else {
                requestJsonObject = null;
            }
            JSONObject body = MessageJsonBuilder.buildBody(requestJsonObject, false,
                    requestString);
            body.put("path", "vlincam");
            BaseLineTeleportClient client1 = middlewareService.getClient();
            // Sends only while connected. This loader is passed as the ResponseCallback, so the
            // server's reply reaches onResponse under the returned id.
            if (client1 != null && client1.getStatus() == TeleportClient.CONNECTED) {
                result = client1.sendRequest(body, this);
                Log.d("start", " downloadImage , sended request with id " + result);
            } else {
                Log.d("start", " downloadImage , not send requested");
                Log.d(TAG, "Status exception. " + id + " not sended");
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Registers this loader as a push listener so that onBinaryReceived gets the image bytes. It
     * does nothing unless the context is a ControlApplication with a middleware client, and load
     * calls it on every request.
     */
    private void attachReceiver() {
        Application app = (Application) context;
        if (app instanceof ControlApplication) {
            MiddlewareService middlewareService = (MiddlewareService) ((ControlApplication) app)
                    .createService(ServiceManager.middlewareService);
            BaseLineTeleportClient client = middlewareService.getClient();
            if (client != null) {
                Log.d("d", "attachToReceiver : " + this);
                client.addPushListener(this);
            }
        }
    }

    /**
     * Removes the listener added by attachReceiver; onRelease calls it.
     */
    private void detachReceiver() {
        Application app = (Application) context;
        if (app instanceof ControlApplication) {
            MiddlewareService middlewareService = (MiddlewareService) ((ControlApplication) app)
                    .createService(ServiceManager.middlewareService);
            BaseLineTeleportClient client = middlewareService.getClient();
            if (client != null) {
                client.removePushListener(this);
            } else {
                Log.w(TAG, "detachFromReceiver failure.");
            }
        }
    }

    /**
     * @see com.valtalin.surveillance.imageloader.ImageLoader#load(com.valtalin.surveillance.model.SurveillanceUnionModel,
     *int, android.widget.ImageView,
     *com.valtalin.surveillance.imageloader.ImageCallback)
     */
    @Override
    public ImageRequest load(SurveillanceUnionModel union, final int index,
                             ImageView target, ImageCallback callback) {
        ImageRequest result = null;
        Log.d("start", "Impl display image , ");
        // A released loader accepts no work and returns null.
        if (released) {
            result = null;
        } else {
            attachReceiver();
            // A random UUID identifies this caller's task, so cancel can pick it out of a group it
            // shares with other callers.
            result = new ImageRequest(union, index, UUID.randomUUID()
                    .toString());
            ImageTask task = new ImageTask(union, index, callback, target,
                    result.requestId);
            // Groups are keyed by alarm id and index. A push matches only if its alarm_id
            // equals this alarm id.
            String id = union.getModel().getEntity().getAlarmId();
            TaskGroup group = new TaskGroup(id, index);
            // Lookup and insertion happen under lock, the same lock that cancel, onResponse,
            // onBinaryReceived and onRelease take, so the group list never changes halfway through
            // a check.
            synchronized (lock) {
                int indexOf = pending.indexOf(group);
                if (indexOf != -1) {
                    group = (TaskGroup) pending.get(indexOf);
                    // The new task joins the group before the age check, so on expiry it is failed
                    // along with the older tasks.
                    group.addItem(task);
                    // Age is measured from the time the group's request was sent, and joining does
                    // not refresh lastUpdate. Example: for a group sent 9000 ms ago, 9000 > 8000,
                    // so the group is dropped, every task with a callback gets onError, and this
                    // call returns null without sending a new request.
                    if ((System.currentTimeMillis() - group.lastUpdate) > 8 * 1000) {
                        // 过期了
                        pending.remove(indexOf);
                        List<ImageTask> items = group.getItems();
                        for (ImageTask item : items) {
                            if (item.target != null) {
                                item.target.onError(item.model, item.index,
                                        new Throwable("wait for result timeout."));
                            }
                        }
                        result = null;
                    } else {
                        // 还没过期
                        Log.d(TAG, " add to queue , " + id + " , ");
                        // 当前已待定
                        if (task.target != null) {
                            // onStart reaches only tasks that join an existing group; the task
                            // that sends the request does not get it.
                            task.target.onStart(task.model, task.index);
                        }
                    }
                } else {
                    // 尚未有相同的请求在等待

                    group.addItem(task);
                    // Only the first task for an alarm id and index sends a download request;
                    // later tasks wait on this group until the push arrives.
                    String resId = sendDownloadRequest(id,
                            task.index);
                    Log.d(TAG, " display image , " + id + " , " + resId);
                    Log.d("start", "Impl display image , " + id + " , " + resId);
                    // The group is stored only when the request went out. On failure it is
                    // discarded, the callback gets onError and null is returned, so a later load
                    // tries again.
                    if (resId != null) {
                        group.lastUpdate = System.currentTimeMillis();
                        pending.add(group);
                        pendingById.put(resId, group);
                    } else {
                        if (callback != null) {
                            callback.onError(union, index, new Throwable("request id return null."));
                        }
                        result = null;
                    }
                }
            }

        }
        return result;
    }

    /**
     * @see com.valtalin.surveillance.imageloader.ImageLoader#load(com.valtalin.surveillance.model.SurveillanceUnionModel,
     * int, com.valtalin.surveillance.imageloader.ImageCallback)
     */
    @Override
    public ImageRequest load(SurveillanceUnionModel union, int index,
                             ImageCallback callback) {
        ImageRequest result = null;
        if (released) {
            result = null;
        } else {
            attachReceiver();
            // Delegates to the four-argument load with no ImageView.
            result = load(union, index, null, callback);
        }
        return result;
    }

    @Override
    protected void attach(Context context) {
        super.attach(context);
        pathStore = new ImagePathStore(context.getContentResolver());
        cacheDir = ((CacheManagerService) ((ControlApplication) context.getApplicationContext())
                .createService(ServiceManager.cacheManagerService))
                .getCacheDir(SurveillanceService.TAG,
                        2).toString();
        userId = HouseUtils.getHouseId(this.context);
    }

    /**
     * @see com.valtalin.surveillance.imageloader.ImageLoader#cancel(com.valtalin.surveillance.imageloader.ImageRequest)
     */
    @Override
    public void cancel(ImageRequest request) {
        // A null request, or one whose group is no longer pending, is ignored.
        if (request != null) {
            SurveillanceUnionModel model = request.model;
            int index = request.index;
            // Probe task that carries the caller's request id. removeItem finds the matching task,
            // and only that task's callback gets onCancel. The download request is not withdrawn,
            // and the group stays pending even if this leaves it empty.
            ImageTask tmp = new ImageTask(model, index, request.requestId);
            String id = model.getModel().getEntity().getAlarmId();
            TaskGroup group = new TaskGroup(id, index);
            synchronized (lock) {
                int indexOf = pending.indexOf(group);
                if (indexOf != -1) {
                    group = (TaskGroup) pending.get(indexOf);
                    ImageTask task = group.removeItem(tmp);
                    if (task != null && task.target != null) {
                        task.target.onCancel(model, index);
                    }
                } else {
                    // 未加入队列到或已经获取到了
                }
            }
        }
    }

    @Override
    public void onResponse(String id, JSONObject req, JSONObject res) {
        Log.d(TAG, "callback , " + id + " req " + req.toString() + " res " + res.toString());
        synchronized (lock) {
            // The id is the one sendRequest returned for this group.
            TaskGroup group = (TaskGroup) pendingById.get(id);
            // Every callback in the group decides whether to keep waiting. Tasks that answer
            // false, or have no callback, are dropped. A group left empty is removed from pending,
            // so a later push for it finds no group.
            if (group != null) {
                List<ImageTask> items =group.getItems();
                for (ImageTask item : items) {
                    if (item != null && item.target != null) {
                        if (!item.target.handleResponse(item.model, item.index, res)) {
                            // 不再继续加载,移出任务组
                            group.removeItem(item);
                        }
                    } else {
                        group.removeItem(item);
                    }
                }
                if(group.getItems().size() == 0){
                    pending.remove(group);
                }
            }
            pendingById.remove(id);
        }
    }

    @Override
    public void onBinaryReceived(JSONObject header, byte[] data) {
        Log.d(TAG, "onBytes , " + data.length);
        String result = null;
        String id = null;
        int index = 0;
        try {
            // The header's description field holds a JSON string whose alarm_id and pic_index
            // select the group. If either is missing or cannot be parsed, the push is dropped.
            String descrptionString = header.getString("description");
            JSONObject description = new JSONObject(descrptionString);
            id = description.getString("alarm_id");
            index = description
                    .getInt("pic_index");
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
        File dirFile = new File(cacheDir, id);
        // The alarm id comes from the push and names a directory under cacheDir. isInsideDir
        // rejects ids that resolve outside it, such as ../other; when cacheDir is null, the
        // working directory serves as the base.
        if (!isInsideDir(cacheDir != null ? new File(cacheDir) : new File("."), dirFile)) {
            Log.w(TAG, "onBytes , invalid alarm_id " + id);
            return;
        }
        // If a plain file sits where the directory should be, it is deleted so the directory can
        // be created.
        if (!dirFile.exists() || dirFile.isFile()) {
            dirFile.delete();
            dirFile.mkdir();
        }
        // The bytes are written before any group lookup, into a file named by the picture index. A
        // null result counts as a failed write.
        result = FileUtils.writeBytesToFile(dirFile.getAbsolutePath(), data,
                String.valueOf(index));

        synchronized (lock) {

            TaskGroup group = new TaskGroup(id, index);
            int indexOf = pending.indexOf(group);
            if (indexOf != -1) {
                group = (TaskGroup) pending.get(indexOf);
                List<ImageTask> items = group.getItems();
                // A group already emptied by cancel or onResponse is removed here without any
                // callback.
                if (items == null || items.size() == 0) {
                    pending.remove(group);
                    return;
                }
                // On a failed write the callbacks get onError, but the group stays pending.
                if (result == null) {
                    // 写入磁盘失败
                    for (ImageTask item : items) {
                        if (item.target != null) {
                            item.target.onError(item.model, item.index, new Throwable("save to disk failure."));
                        }
                    }
                } else {
                    ImageTask tmp = items.get(0);
                    Log.d(TAG, "onBytes:alarmid " + tmp.index + " pic index " + index);
                    // Saved once per group; all tasks share alarm id and index.
                    pathStore.saveImagePath(tmp.model, index, result);
                    // Each task's model gets the file path in its tags slot for its own index,
                    // even when decoding later fails.
                    tmp.model.getTags()[tmp.index] = result;
                    // The image is decoded once for the whole group. A null bitmap sends onError
                    // to every task that has a callback.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    for (ImageTask item : items) {
                        item.model.getTags()[item.index] = result;
                        if (item.target != null) {
                            if (bitmap == null) {
                                item.target.onError(item.model, item.index, new Throwable("decode image failure."));
                                continue;
                            }
                            // Each callback receives the result of Bitmap.createBitmap on the
                            // shared bitmap, not the decoded instance itself.
                            Bitmap bpTmp = Bitmap.createBitmap(bitmap);
                            item.target.onSuccess(item.model, item.index,
                                    item.view, bpTmp);
                        }
                    }
                    // 所有图像都已经加载到本地，将任务组清除出去
                    pending.remove(group);
                }
            } else {
                // No group is waiting: the file stays written, but no path row is saved and no
                // callback runs.
                Log.d(TAG, "id " + group.name + " , index " + index
                        + " , indexOf " + indexOf);
            }
        }
    }

    /**
     * Compares canonical paths, so parent references are resolved first. A separator is appended
     * to the base so that a sibling with a shared prefix fails: base /c/ab and child /c/abc/x give
     * "/c/abc/x".startsWith("/c/ab/") == false. The base itself, as from an id of ".", also fails,
     * and an IOException counts as outside.
     */
    private static boolean isInsideDir(File base, File child) {
        try {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return child.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean acceptsPush(JSONObject pushJson) {
        // Claims any push whose JSON text contains vlincampic anywhere, not only in a particular
        // field.
        return pushJson.toString().contains("vlincampic");
    }

    private boolean released;

    @Override
    protected void onRelease() {
        super.onRelease();
        detachReceiver();
        synchronized (lock) {
            pendingById.clear();
            pending.clear();
        }
        released = true;
        pathStore = null;
    }
}
