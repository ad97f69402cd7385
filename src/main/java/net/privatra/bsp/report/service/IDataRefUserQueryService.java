package net.privatra.bsp.report.service;

import java.util.List;

/**
 * 描述: 数据参照代表用户查询接口
 */
public abstract interface IDataRefUserQueryService
{
	/**
	 * 作用：获取指定数据参照代表的用户集合
	 * 方法：根据数据参照id列表(多个数据参照之间以逗号分隔),获取当前指定数据参照代表的用户集合的交集
	 * 参数：dataResourceIds：数据参照id列表(多个数据参照之间以逗号分隔),dataResTypes：数据参照类型编码(多个数据参照之间以逗号分隔)
	 * 返回值：数据参照代表的用户集合
	 */
	public List getUserStat(String dataResourceIds, String dataResTypes);
}
