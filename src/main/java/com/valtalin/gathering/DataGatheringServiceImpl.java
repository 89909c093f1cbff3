/*
 * Owns the GatheringStore that its recorders and collections reach through the package field
 * database, plus an uploader triggered by a login broadcast. Callers read a batch with a
 * collection's collect, then hand the collection back through addGatherer or addDataSource, which
 * deletes the rows just read and resets lastId. stop closes the store and nulls the field, after
 * which a writer's record returns false.
 */
package com.valtalin.gathering;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.valtalin.datagathering.ArrayDataGatherer;
import com.valtalin.datagathering.DataGatheringService;
import com.valtalin.datagathering.DataRecorder;
import com.valtalin.datagathering.DataSource;
import com.valtalin.gathering.storage.GatheringStore;
import com.valtalin.gathering.upload.DataUploader;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.toolkit.BaseService;

class DataGatheringServiceImpl extends BaseService implements
		DataGatheringService {

	GatheringStore database = null;

	private BroadcastReceiver loginReceiver = new LoginReceiver(this);

	DataUploader loginSync = null;

	public DataGatheringServiceImpl() {
		// Each construction creates a store and registers a receiver; stop undoes both.
		database = new GatheringStore(BaseApplication.getInstance());
		loginSync = new DataUploader(this);
		IntentFilter filter = new IntentFilter(
				"action_on_login_success");
		BaseApplication.getInstance().registerReceiver(loginReceiver,
				filter);
		
	}

	private void closeDatabase() {
		database.close();
		database = null;
	}

	@Override
	public DataRecorder getRecorder(String userId) {
		if (TextUtils.isEmpty(userId)) {
			throw new IllegalArgumentException("user id can't be null.");
		}
		return new UserDataWriter(this, userId);
	}

	@Override
	public String getServiceName() {
		return DataGatheringService.TAG;
	}

	@Override
	public void addGatherer(ArrayDataGatherer dataGatherer) {
		// The cast requires an object obtained from getGatherer; any other ArrayDataGatherer
		// throws ClassCastException.
		UserDataCollection collection = (UserDataCollection) dataGatherer;

		if (dataGatherer.isRunning()) {
			// Example: collect read ids 3, 5 and 7 for user u, so lastId is 7, and rows of u with
			// _id up to 7 are deleted; rows of other users and ids above 7 stay.
			if (collection.lastId != -1) {
				database
						.deleteRows("_id <= ? AND user_id = ?",
								new String[] {
										String.valueOf(collection.lastId),
										collection.userId });
			}

			collection.lastId = -1;
		} else {
			collection.lastId = -1;
		}

	}

	@Override
	public void addRecorder(DataRecorder recorder) {
		// Only stops the recorder; nothing is stored or kept.
		recorder.stop();
	}

	@Override
	public void addDataSource(DataSource dataSource) {
		AllDataCollection collection = (AllDataCollection) dataSource;

		if (dataSource.isRunning()) {
			if (collection.lastId != -1) {
				database.deleteRows("_id <= ? ",
						new String[] { String.valueOf(collection.lastId) });
			}

			collection.lastId = -1;
		} else {
			collection.lastId = -1;
		}
	}

	@Override
	public ArrayDataGatherer getGatherer(String userId) {
		if (TextUtils.isEmpty(userId)) {
			throw new IllegalArgumentException("user id can't be null.");
		}

		return new UserDataCollection(this, userId);
	}

	@Override
	public void stop() {
		super.stop();
		closeDatabase();
		BaseApplication.getInstance().unregisterReceiver(
				loginReceiver);
	}

	@Override
	public DataSource getDataSource() {
		return new AllDataCollection(this);
	}

}
