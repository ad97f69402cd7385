/*
 * Hands out serial numbers for one PUB_IDTABLE rule, as numbers or as padded strings. Every next*
 * method funnels into the synchronized allocate, which serves numbers from an in-memory Block per
 * organization and calls reserve when a block runs out. reserve advances the database counter by a
 * whole block on its own committed connection and re-reads the rule, whose prefix, suffix and
 * length Block.format then uses.
 */
package net.privatra.bsp.base.id.dao.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import net.privatra.bsp.base.id.dao.IIncrementDao;
import net.privatra.bsp.base.id.data.PubIdtable;
import net.privatra.commons.dao.DataAccessException;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 业务流水号：按 PUB_IDTABLE 中 ID_ID 为 idId 的规则取号，每个流水号配置一个组件。
 * <ul>
 * <li>ID_VALUE 为下一个可用的号；每次向数据库预留 CACHE_SIZE 个号，用完再取。</li>
 * <li>字符串形式为：前缀（IS_PREFIX 为"1"时）+ 左补0的号 + 后缀（IS_SUFFIX 为"1"时），总长 ID_LENGTH。</li>
 * <li>全局流水号只有一行；非全局流水号每个组织一行（ORGAN_ID），用 ...ByOrganId 方法取号。</li>
 * </ul>
 * 预留号段用独立的连接并立即提交，调用者的事务回滚时不会与已发出的号重复。
 */
public class IncrementDao extends BaseJdbcDao implements IIncrementDao {

	private static Log log = LogFactory.getLog(IncrementDao.class);

	/** PUB_IDTABLE.ID_ID */
	private String idId;

	/** 已预留的号段：ORGAN_ID（全局流水号为 null）到 Block */
	private final Map blocks = new HashMap();

	public void setIdId(String idId) {
		this.idId = idId;
	}

	protected void initDao() {
		if (idId == null || "".equals(idId.trim())) {
			throw new RuntimeException("IncrementDao配置错误,属性idId不能为空");
		}
	}

	public int nextIntValue() {
		return (int) allocate(null, 1, null)[0];
	}

	public long nextLongValue() {
		return allocate(null, 1, null)[0];
	}

	public String nextStringValue() {
		return nextStringValues(1)[0];
	}

	public String nextStringValueByOrganId(String organId) {
		return nextStringValueByOrganIds(organId, 1)[0];
	}

	public int[] nextIntValues(int size) {
		long[] values = allocate(null, size, null);
		int[] result = new int[size];
		for (int i = 0; i < size; i++) {
			result[i] = (int) values[i];
		}
		return result;
	}

	public long[] nextLongValues(int size) {
		return allocate(null, size, null);
	}

	public String[] nextStringValues(int size) {
		String[] result = new String[size];
		allocate(null, size, result);
		return result;
	}

	/**
	 * A null organId is rejected here because allocate uses null as the key of the global block,
	 * so passing it would draw from the global row instead.
	 */
	public String[] nextStringValueByOrganIds(String organId, int size) {
		if (organId == null) {
			throw new IllegalArgumentException("流水号" + idId + "：组织内码不能为空");
		}
		String[] result = new String[size];
		allocate(organId, size, result);
		return result;
	}

	/**
	 * 从已预留的号段中依次取号，号段用完时再预留。
	 * @param formatted 不为 null 时同时填入各号的字符串形式
	 */
	private synchronized long[] allocate(String organId, int size, String[] formatted) {
		// A size of 0 returns an empty array without touching the database; a negative size fails
		// here with NegativeArraySizeException.
		long[] values = new long[size];
		Block b = (Block) blocks.get(organId);
		for (int i = 0; i < size; i++) {
			// A block is exhausted when next reaches end. Reserving size - i covers every
			// remaining number at once: asking for 50 with 5 left in the block uses those 5, then
			// reserves max(CACHE_SIZE, 45).
			if (b == null || b.next >= b.end) {
				b = reserve(organId, size - i);
				blocks.put(organId, b);
			}
			values[i] = b.next++;
			if (formatted != null) {
				formatted[i] = b.format(values[i]);
			}
		}
		return values;
	}

	/** 在数据库中预留至少 need 个号（不少于 CACHE_SIZE 个） */
	private Block reserve(String organId, int need) {
		Connection con = null;
		try {
			con = getDataSource().getConnection();
			con.setAutoCommit(false);
			try {
				// The block size is the larger of CACHE_SIZE and the numbers still needed, and at
				// least 1, so a CACHE_SIZE of 0 still reserves one number.
				int n = Math.max(Math.max(read(con, organId).getCacheSize(), need), 1);
				PreparedStatement ps = con.prepareStatement(organId == null ? IdTableSql.updateSql1
						: IdTableSql.updateByOrganIdSql1);
				try {
					ps.setInt(1, n);
					ps.setString(2, idId);
					if (organId != null) {
						ps.setString(3, organId);
					}
					ps.executeUpdate();
				} finally {
					ps.close();
				}
				// Re-read on the same uncommitted transaction so the new ID_VALUE is the one this
				// update wrote, then commit so the block survives a rollback of any caller
				// transaction.
				PubIdtable rule = read(con, organId);
				con.commit();
				Block b = new Block();
				b.rule = rule;
				b.end = rule.getValue();
				// The block is the n numbers just below the new ID_VALUE: with n = 20 and ID_VALUE
				// now 121, numbers 101 to 120 are handed out.
				b.next = b.end - n;
				if (log.isDebugEnabled()) {
					log.debug("流水号" + idId + (organId == null ? "" : "/" + organId) + "预留号段["
							+ b.next + "," + b.end + ")");
				}
				return b;
			} catch (SQLException e) {
				con.rollback();
				throw e;
			} catch (RuntimeException e) {
				con.rollback();
				throw e;
			}
		} catch (SQLException e) {
			throw new DataAccessException("取流水号" + idId + "出错", e);
		} finally {
			if (con != null) {
				try {
					con.setAutoCommit(true);
					con.close();
				} catch (SQLException e) {
					log.warn("关闭取流水号的连接出错", e);
				}
			}
		}
	}

	/** 读取流水号规则（全局流水号必须正好一行） */
	private PubIdtable read(Connection con, String organId) throws SQLException {
		PreparedStatement ps = con.prepareStatement(organId == null ? IdTableSql.detailSql
				: IdTableSql.detailByOrganIdSql);
		try {
			ps.setString(1, idId);
			if (organId != null) {
				ps.setString(2, organId);
			}
			ResultSet rs = ps.executeQuery();
			PubIdtable p = null;
			// More than one matching row means the rule has a row per organization, so a call
			// without organId is refused.
			while (rs.next()) {
				if (p != null) {
					throw new DataAccessException("流水号" + idId + "不是全局流水号，请按组织取号");
				}
				p = new PubIdtable();
				p.setId(rs.getString("ID_ID"));
				p.setValue(rs.getInt("ID_VALUE"));
				p.setCacheSize(rs.getInt("CACHE_SIZE"));
				p.setPrefix(rs.getString("ID_PREFIX"));
				p.setIsPrefix(rs.getString("IS_PREFIX"));
				p.setIdLength(rs.getInt("ID_LENGTH"));
				p.setSuffix(rs.getString("ID_SUFFIX"));
				p.setIsSuffix(rs.getString("IS_SUFFIX"));
			}
			rs.close();
			if (p == null) {
				throw new DataAccessException("PUB_IDTABLE中没有流水号" + idId
						+ (organId == null ? "" : "（组织" + organId + "）") + "的记录");
			}
			return p;
		} finally {
			ps.close();
		}
	}

	/** 一段已预留的号：[next, end) */
	private static class Block {
		long next;
		long end;
		PubIdtable rule;

		String format(long value) {
			String prefix = "1".equals(rule.getIsPrefix()) && rule.getPrefix() != null ? rule.getPrefix() : "";
			String suffix = "1".equals(rule.getIsSuffix()) && rule.getSuffix() != null ? rule.getSuffix() : "";
			String number = String.valueOf(value);
			StringBuffer sb = new StringBuffer(prefix);
			// Zeros fill the gap up to ID_LENGTH: prefix AB, number 42, no suffix and length 8
			// give AB000042. A number too long for the length is neither padded nor cut.
			for (int i = prefix.length() + number.length() + suffix.length(); i < rule.getIdLength(); i++) {
				sb.append('0');
			}
			return sb.append(number).append(suffix).toString();
		}
	}
}
