package com.valtalin.datagathering;

/**
 * Gatherers and recorders are looked up by name. There is a single data source.
 */
public interface DataGatheringService {
	static final String TAG = DataGatheringService.class.getSimpleName();

	void addGatherer(ArrayDataGatherer gatherer);

	void addRecorder(DataRecorder recorder);
	/**
	 * 添加一个 {@link DataSource} 到数据采集器。
	 * 
	 * @param source
	 *            数据源
	 */
	void addDataSource(DataSource source);

	/**
	 * 根据采集器名获得数据采集器。
	 * 
	 * @param name
	 *            采集器名
	 */
	ArrayDataGatherer getGatherer(String name);

	/**
	 * 根据采集器名获得数据记录器。
	 * 
	 * @param name
	 *            记录器名
	 */
	DataRecorder getRecorder(String name);

	/**
	 * 获得数据源对象
	 */
	DataSource getDataSource();

}
