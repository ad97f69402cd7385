/*
 * Carries one cache's name, group, creation time, counters and sizes as ready-made strings for a
 * page; it holds no logic besides getters, setters and toString.
 */
package net.privatra.bsp.cachemonitor;

import java.io.Serializable;

/**
 * 一个缓存的运行情况（页面显示用）。
 */
public class CacheView implements Serializable {

	private String cacheName;
	private String groupName;
	/** 创建时间（yyyy-MM-dd HH:mm:ss） */
	private String createTime;
	/**
	 * Counters and sizes are kept as strings, so whoever fills the view does any number
	 * formatting.
	 */
	private String clears;
	private String hits;
	private String misses;
	private String maxSize;
	private String usedSize;
	private String description;

	public String getCacheName() {
		return cacheName;
	}

	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Returned exactly as stored; no date parsing happens here.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getClears() {
		return clears;
	}

	public void setClears(String clears) {
		this.clears = clears;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getMisses() {
		return misses;
	}

	public void setMisses(String misses) {
		this.misses = misses;
	}

	public String getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(String maxSize) {
		this.maxSize = maxSize;
	}

	public String getUsedSize() {
		return usedSize;
	}

	public void setUsedSize(String usedSize) {
		this.usedSize = usedSize;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Prints groupName before cacheName and leaves description out; null fields appear as the text
	 * null.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ groupName=").append(groupName);
		sb.append(", cacheName=").append(cacheName);
		sb.append(", createTime=").append(createTime);
		sb.append(", clears=").append(clears);
		sb.append(", hits=").append(hits);
		sb.append(", misses=").append(misses);
		sb.append(", maxSize=").append(maxSize);
		sb.append(", usedSize=").append(usedSize);
		sb.append("]");
		return sb.toString();
	}
}
