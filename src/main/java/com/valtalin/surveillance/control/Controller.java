package com.valtalin.surveillance.control;

/**
 * Controller接口，用于定义{@link Controller Controller}所应该实现的
 * 通用方法
 */
public interface Controller {
	/**
	 * 激活{@link Controller Controller}
	 */
	void open();
	
	/**
	 * 结束{@link Controller Controller}的激活状态
	 */
	void close();
	
	/**
	 * 重置{@link Controller Controller}的状态
	 */
	void reset();
	
	/**
	 * 判断{@link Controller Controller}的当前运行状态
	 * @return true如果{@link Controller Controller}是打开的
	 */
	boolean isActive();
}
