/*
 * ArrayDataGatherer with no added methods, which DataGatheringService returns as its data source.
 */
package com.valtalin.datagathering;

public interface DataSource extends ArrayDataGatherer {

}
