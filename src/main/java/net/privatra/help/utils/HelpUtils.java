/*
 * Static helpers for the help component that build SQL and display settings from delimited
 * configuration strings. They pull @name@ parameters out of SQL, merge comma-separated field
 * lists, walk colon-separated table chains, read field#label#width#align column specs, cut code
 * prefixes by a level structure such as 2-2-2, and split or merge ORDER BY clauses. appendWhere
 * uses splitSql to drop the ORDER BY part of an added condition. splitSql uses isOrderBy to skip
 * ORDER occurrences that are not the keyword. No state is shared; each method works only on its
 * arguments.
 */
package net.privatra.help.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.PatternMatcherInput;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * <p>Title: 帮助类</p>
 * <p>Description: 相关帮助方法</p>
 */

public class HelpUtils {
	private static Log log = LogFactory.getLog(HelpUtils.class);

	/**
	 * 参数标识符
	 */
	public static final String PS = "@[A-Z|a-z|$|_]+[A-Z|a-z|0-9|$|_]*@";

	/**
	 * 输入框只能输入的字段类型
	 */
	public static final String COL_TYPE = "CHAR,VARCHAR,VARCHAR2";

	/**
	 * 顶层的父节点ID
	 */
	public static final String SUPER_PARENT_ID = "-1";

	/**
	 * 层次结构第一层级标识
	 */
	public static final String FIRST_LEVEL = "1";

	/**
	 * 树结构返回的字段key
	 */
	public static final String ID_KEY = "ID";
	public static final String NAME_KEY = "NAME";
	
	/**
	 * 判断字段类型是否是CHAR,VARCHAR,VARCHAR2三种类型之一
	 * @param curType DatabaseMetaData.getColumns字段的TYPE_NAME
	 * @return 是返回true，否则返回false
	 */
	public static boolean matchType(String curType) {
		// The upper-cased type must equal a COL_TYPE token exactly, so varchar2 matches but
		// NVARCHAR or VARCHAR(20) do not.
		StringTokenizer st = new StringTokenizer(COL_TYPE, ",");
		while (st.hasMoreTokens()) {
			if (curType.toUpperCase().equals(st.nextToken())) {
				return true;
			}
		}
		return false;
	}
	
		/**
		 * 解析参数
		 * @param help_where
		 * @return 多个参数用逗号分隔
		 */
	public static String pattern(String help_where) {
		PatternCompiler orocom = (PatternCompiler) new Perl5Compiler();
		Pattern pattern;
		String parmStr="";
		try {
			pattern = (Pattern) orocom.compile(PS);
			PatternMatcher matcher = new Perl5Matcher();
			// 匹配的参数
			if (matcher.contains(help_where, pattern)) {
				PatternMatcherInput input = new PatternMatcherInput(help_where);
				// 遍历所有的符合模式的字符
				while (matcher.contains(input, pattern)) {
					MatchResult result = matcher.getMatch();
					// The substring drops the leading and trailing @ of the match.
					String parm = result.toString().substring(1,
							result.toString().length() - 1);
					if (parmStr.equals(""))
						parmStr = parm;
					else
						parmStr += "," + parm;
				}

				return parmStr;
			}
		} catch (MalformedPatternException e) {
			e.printStackTrace();
		}
		return parmStr;
	}

	/**
	 * 解析SQL参数
	 * @param sql
	 * @return 参数List
	 */
	public static List patternList(String sql) {
		PatternCompiler orocom = (PatternCompiler) new Perl5Compiler();
		Pattern pattern;
		List paralist=new ArrayList();
		try {
			pattern = (Pattern) orocom.compile(PS);
			PatternMatcher matcher = new Perl5Matcher();
			// 匹配的参数
			if (matcher.contains(sql, pattern)) {
				PatternMatcherInput input = new PatternMatcherInput(sql);
				// 遍历所有的符合模式的字符
				while (matcher.contains(input, pattern)) {
					MatchResult result = matcher.getMatch();
					String parm = result.toString().substring(1,
							result.toString().length() - 1);
					paralist.add(parm);
				}
				return paralist;
			}
		} catch (MalformedPatternException e) {
			e.printStackTrace();
		}
		return paralist;
	}
	
	
	/**
	 * 拼接字段，fields_a中已在fields_b中出现的字段不再追加
	 * @param fields_b 先拼接的字段
	 * @param fields_a 后拼接的字段
	 * @return 拼接好的字段String
	 */
	public static String uniteFields(String fields_b, String fields_a) {
		boolean existSign = false;
		// Each field of fields_a is checked only against fields_b, not against fields already
		// appended. So fields_b "a,b" with fields_a "b,c,c" gives "a,b,c,c".
		StringBuffer sb = new StringBuffer(fields_b);
		StringTokenizer sta = new StringTokenizer(fields_a, ",");
		while (sta.hasMoreTokens()) {
			String fielda = sta.nextToken();
			existSign = false;
			StringTokenizer stb = new StringTokenizer(fields_b, ",");
			while (stb.hasMoreTokens()) {
				String fieldb = stb.nextToken();
				if (fielda.equals(fieldb)) {
					existSign = true;
					break;
				}
			}
			if (!existSign) {
				sb.append(",").append(fielda);
			}
		}
		return sb.toString();
	}

	/**
	 * 取层数结构，分割符：和字段数字
	 * @param fields 如table1.field1:5
	 * @param no
	 * 1：table1.field1
	 * 其他：5
	 * @return 字段或长度
	 */
	public static String getStrOfNo(String fields, int no){
		if(fields==null||fields.trim().equals(""))
			return null;
		// Splits at the first colon: for "table1.field1:5", no 1 gives "table1.field1" and any
		// other no gives "5". The input is expected to contain a colon.
		int index = fields.indexOf(":");
		if(no==1){
			return fields.substring(0, index);
		}
		else{
			return fields.substring(index+1,fields.length());
		}
	}
	
	/**
	 * 判断是否使用了filiation_field和code_stru中的一个字段
	 * @param filiation_field 用于判断是否父子关系的字段
	 * @param code_stru 代码层次机构，如2-2-2
	 * @return 使用了filiation_field和code_stru中的一个字段就返回true，否则false
	 */
	public static boolean isFiliation(String filiation_field,String code_stru){
		// True when at least one of the two settings is non-blank; both null or whitespace gives
		// false.
		if((filiation_field!=null&&(!filiation_field.trim().equals("")))||
		   (code_stru!=null&&(!code_stru.trim().equals("")))){
		   return true;
		}		   
		return false;   	
	}

	/**
	 * 判断当前表是否是最后一个表
	 * @param help_table
	 * @param cur_table
	 * @return 是最后一个表，返回true，否则false
	 */
	public static boolean isLastTable(String help_table, String cur_table) {
		int i = 0;
		StringTokenizer st = new StringTokenizer(help_table, "@");
		// Only the part before the first @ holds the colon-separated table chain.
		String tables = (String) st.nextToken();
		StringTokenizer st1 = new StringTokenizer(tables, ":");
		int count = st1.countTokens();
		while (st1.hasMoreTokens()) {
			i++;
			String table = (String) st1.nextToken();
			if (table.equals(cur_table))
				break;
		}
		// i counts tokens up to and including the match. For "t1:t2:t3" and cur_table "t3", i
		// reaches 3 == count and the result is true; for "t2" it stops at 2.
		if (i == count)
			return true;
		else
			return false;
	}

	/**
	 * 根据table对应的字符串标识和当前表标识（table），得到下一个表的标识
	 * @param help_table 表对应的字符串标识，用:隔开，如table1:table2，即确定table2在table1之后
	 * @param cur_table 当前表标识
	 * @return 下一个表的标识
	 */
	public static String getNextTable(String help_table, String cur_table) {
		StringTokenizer st = new StringTokenizer(help_table, "@");
		String tables = (String) st.nextToken();
		StringTokenizer st1 = new StringTokenizer(tables, ":");
		String next_table = "";
		while (st1.hasMoreElements()) {
			String table = (String) st1.nextToken();
			if (table.equals(cur_table)) {
				// Takes the token right after cur_table, e.g. "t2" for "t1:t2:t3@..." and "t1". If
				// cur_table never appears, the result stays empty.
				next_table = (String) st1.nextToken();
				break;
			}
		}
		return next_table;
	}

	/**
	 * 在show_name字符串中取得字段的显示名称
	 * @param show_name 字段的显示名称以及宽度，以","分隔，如field1#name1#width1,field2#name2#width2
	 * @param field_name 字段名
	 * @return 字段显示名称
	 */
	public static String getFieldShowName(String show_name, String field_name) {
		StringTokenizer st = new StringTokenizer(show_name, ",");
		while (st.hasMoreTokens()) {
			String temp = (String) st.nextToken();
			StringTokenizer st1 = new StringTokenizer(temp, "#");
			// The first #-separated part is the field name and the second is the label. So
			// "f1#Name#80,f2#Code" with "f2" gives "Code", and an unknown field gives "".
			String temp1 = (String) st1.nextToken();
			if (temp1.equals(field_name)) {
				return (String) st1.nextToken();
			}
		}
		return "";
	}

	/**
	 * 在show_name字符串中取得字段的显示宽度
	 * @param show_name
	 * @param field_name
	 * @return 字段显示宽度，默认为100像素
	 */
	public static String getFieldShowWidth(String show_name, String field_name) {
		String width = "100";
		StringTokenizer st = new StringTokenizer(show_name, ",");
		while (st.hasMoreTokens()) {
			String temp = (String) st.nextToken();
			StringTokenizer st1 = new StringTokenizer(temp, "#");
			String temp1 = (String) st1.nextToken();
			if (temp1.equals(field_name)) {
				// Skips the label, since the third part is the width. A matching entry without a
				// width lets the loop go on to later entries before falling back to 100.
				st1.nextToken();
				if (st1.hasMoreTokens()) {
					return (String) st1.nextToken();
				}
			}
		}
		return width;
	}

	/**
	 * 在show_name字符串中取到字段的显示对齐方式
	 * @param show_name
	 * @param field_name
	 * @return 字段显示对齐方式，默认为center
	 */
	public static String getFieldShowAlign(String show_name, String field_name) {
		String align = "center";
		StringTokenizer st = new StringTokenizer(show_name, ",");
		while (st.hasMoreTokens()) {
			String temp = (String) st.nextToken();
			StringTokenizer st1 = new StringTokenizer(temp, "#");
			String temp1 = (String) st1.nextToken();
			if (temp1.equals(field_name)) {
				// Skips the label and the width, because only a fourth part gives the alignment;
				// otherwise the default center is returned.
				st1.nextToken();
				if (st1.hasMoreTokens()) {
					st1.nextToken();
				}
				if (st1.hasMoreTokens()) {
					return (String) st1.nextToken();
				}
			}
		}
		return align;
	}

	/**
	 * 当条件包含层次结构化时，根据层次结构定义和代码ID得到代码的前缀
	 * @param code_stru 代码的层次定义（如：2-2-2）
	 * @param codeId 节点代码
	 * @param cur_level 当前展开的层次
	 * @return 节点代码的前缀
	 */
	public static String getPrefix(String code_stru, String codeId, int cur_level) {
		StringTokenizer st = new StringTokenizer(code_stru, "-");
		int temp_level = 0;
		int prefix_len = 0;
		while (st.hasMoreTokens()) {
			temp_level = temp_level + 1;
			// Adds up the lengths of the first cur_level segments. For "2-2-2", level 2 gives 4,
			// so codeId "010203" yields "0102". A level beyond the segment count sums all
			// segments.
			if (temp_level <= cur_level) {
				int temp_len = Integer.parseInt(st.nextToken());
				prefix_len += temp_len;
			} else {
				break;
			}
		}
		return codeId.substring(0, prefix_len);
	}

	/**
	 * 查询语句中追加参数条件的语句
	 * <pre>
	 * 去掉 where_sql 中的 order by 部分后，若剩余部分不为空，
	 * sql 中没有 WHERE 时以 WHERE 连接，否则以 AND 连接。
	 * </pre>
	 * @param sql 原始的查询SQL
	 * @param where_sql 要追加的条件语句
	 * @return 追加条件后的SQL
	 */
	public static String appendWhere(String sql, String where_sql) {
		// Index 0 of splitSql is the condition without its ORDER BY tail. A null or empty
		// where_sql gives "" and leaves sql unchanged.
		String where_sql_noOrderby = splitSql(where_sql)[0];
		if (where_sql_noOrderby != null
				&& !where_sql_noOrderby.equals("")) {
			// The check needs spaces around WHERE, so "select * from t where a=1" gets " AND ".
			// "select * from t" with "b=2 order by c" becomes "select * from t WHERE b=2 ".
			if (sql.toUpperCase().indexOf(" WHERE ") < 0) {// 如果没有WHERE条件
				sql += " WHERE ";
			} else {
				sql += " AND ";
			}
			sql += where_sql_noOrderby;
		}
		return sql;
	}

	/**
	 * 参数形式如：parm1=1&parm2=2，形成map类型返回。
	 * @param parms
	 * @return 参数名与参数值的map
	 */
	public static Map getMap(String parms) {
		Map map = new HashMap();
		if (parms == null)
			return map;

		StringTokenizer st = new StringTokenizer(parms, "&");
		while (st.hasMoreTokens()) {
			// Each pair is split at =. Both sides are trimmed, a missing value becomes "", and a
			// repeated name keeps its last value, so "p1 = 1&p2&p1=3" gives {p1=3, p2=}.
			StringTokenizer st1 = new StringTokenizer(st.nextToken(), "=");
			String parm_name = st1.nextToken().trim();
			String parm_value = null;
			if (st1.hasMoreTokens())
				parm_value = st1.nextToken().trim();
			else
				parm_value = "";
			map.put(parm_name, parm_value);
		}
		return map;
	}

	/**
	 * 分割SQL中order by的部分，<br>返回第一个参数为non-order by的部分，<br>第二个参数为order by的部分！<br><br>
	 * 如果没有包含order by，第一个参数为原始的sql，第二个参数为空！<br>
	 * 
	 * 
	 * @param sql
	 * @return 
	 * <pre>
	 * 1. 如果有order by，则<br>
	 *        返回String[] result = new String[]{newSql,orderBySql};<br>
	 * 2. 如果没有order by，则<br>
	 *  	 返回String[] result = new String[]{sql,""};<br>
	 * </pre>
	 */
	public static String[] splitSql(String sql) {
		if (sql == null || "".equals(sql))
			return new String[] { "", "" };

		/* 把SQL中小写的全都转换成大写 */
		String tempSql = sql.toUpperCase();

		// The search runs on an upper-cased copy; the indexes found there are then used to cut the
		// original sql with its case intact.
		int orderInx = tempSql.indexOf("ORDER");
		// Skips ORDER occurrences that isOrderBy rejects, such as inside SORDER, and moves on to
		// the next one.
		while (orderInx >= 0 && !isOrderBy(tempSql, orderInx))
			orderInx = tempSql.indexOf("ORDER", orderInx + 1);
		int byInx = orderInx < 0 ? -1 : tempSql.indexOf("BY", orderInx + 5);

		/* 如果ORDER和BY不能全部存在或者ORDER不在BY之前的话，则不进行分割！ */
		if (!(orderInx >= 0 && byInx > 0 && orderInx < byInx)) {
			return new String[] { sql, "" };
		}

		/* 对空格的判断，防止ORDER、BY只是其他单词的一部分 */
		String space = tempSql.substring(orderInx + 5, byInx); //ORDER 之后 和 BY 之前的值
		String beforeSpace;
		if (orderInx > 0)
			beforeSpace = tempSql.substring(orderInx - 1, orderInx);
		else
			beforeSpace = " ";
		String afterSpace = tempSql.substring(byInx + 2, byInx + 3);
		// Requires only whitespace between ORDER and BY, a space or the start of the string before
		// ORDER, and a space after BY. Any other shape returns the sql unsplit.
		if (!(!"".equals(space) && "".equals(space.trim())
			&& " ".equals(beforeSpace) && " ".equals(afterSpace))) {
			return new String[] { sql, "" };
		}

		// Example: "a=1 order by x" gives {"a=1 ", "order by x"}, and the ORDER BY part keeps its
		// original case.
		String whereSql = sql.substring(0, orderInx);
		String orderSql = sql.substring(orderInx, tempSql.length());
		return new String[] { whereSql, orderSql };
	}

	/**
	 * 判断orderInx处的ORDER是否为独立的ORDER BY关键字
	 */
	private static boolean isOrderBy(String tempSql, int orderInx) {
		if (orderInx > 0 && tempSql.charAt(orderInx - 1) != ' ')
			return false;
		int byInx = tempSql.indexOf("BY", orderInx + 5);
		// BY must be followed by at least one character, and that character must be a space, so
		// text ending in "ORDER BY" is not accepted.
		if (byInx < 0 || byInx + 3 > tempSql.length())
			return false;
		String space = tempSql.substring(orderInx + 5, byInx);
		return !"".equals(space) && "".equals(space.trim())
				&& tempSql.charAt(byInx + 2) == ' ';
	}

	/**
	 * 获得树型菜单的分页查询SQL中的order by子句
	 * 1. SQL中可以包含order by子句。
	 * 2. 菜单的order by子句（sort_name和sort_type）可以选择性的赋予。
	 * 3. 合并SQL中的order by子句和菜单的order by子句。
	 * 
	 * @param orderby_Sql order by子句，从SQL中提取
	 * @param sort_name 菜单上order by的字段名
	 * @param sort_type 菜单上order by的顺序
	 * @return 合并后的order by，包含 order by ******** or 包含 , sort_name sort_type
	 */
	public static String getOrderBySql(String orderby_Sql, String sort_name,
			String sort_type) {
		/* order by子句 */
		StringBuffer sb = new StringBuffer("");

		boolean hasOrderBySql = false;
		if (orderby_Sql == null || "".equals(orderby_Sql)) {
			hasOrderBySql = false; //不含order by字段
		}else{
			hasOrderBySql = true;
		}

		/* 菜单上有依照顺序查询的值 */
		if (sort_name != null && !sort_name.trim().equals("")) {
			int dotInx = sort_name.indexOf(".");

			/*
			 * 判断 order by 后的条件是否包含 sort_name
			 * 
			 * 1. 如果 SQL中的order by子句不存在，则直接追加 ORDER BY sort_name
			 * 2. 如果 SQL中的order by子句存在且不包含 sort_name，
			 * 		则SQL中的order by子句 + "," + sort_name
			 * 		（SQL中的order by子句不包含"."时，只比较 sort_name 中"."之后的部分）
			 */
			boolean appendOrderby = false;
			if( hasOrderBySql ){//Sql以前存在Order By Sql
				// When the SQL's ORDER BY contains a dot, the full sort_name is searched for.
				// Otherwise only the part after its first dot is used, so "ORDER BY name" already
				// covers sort_name "t.name".
				if (orderby_Sql.indexOf(".") > 0) { 
					appendOrderby = orderby_Sql.toUpperCase().indexOf(sort_name.toUpperCase()) < 0;//不包含
				}else{ 
					//SQL的order by字段值没有前缀
					appendOrderby = orderby_Sql.toUpperCase().indexOf(sort_name.substring(dotInx + 1).toUpperCase()) < 0;//不包含
				}
			}

			/* 追加order子句 */
			if( appendOrderby ){
				// Keeps the SQL's ordering first and adds the menu sort after a comma. E.g. "ORDER
				// BY t.a", "t.b", "desc" gives " ORDER BY t.a ,t.b desc".
				sb.append(" " + orderby_Sql + " " + ",");
			}else{
				// Reached when there is no SQL ORDER BY or it already names sort_name. In that
				// second case the SQL's clause is replaced by ORDER BY sort_name alone.
				sb.append(" ORDER BY ");
			}
			sb.append( sort_name );

			/* 追加 排序方式SORT_ORDER asc or desc */
			if (sort_type != null && !sort_type.trim().equals("")) {
				sb.append(" " + sort_type);
			}

		} else if(hasOrderBySql){ //SQL有自定义的order语句
			// Without a menu sort, the SQL's own clause is returned padded with spaces; with
			// neither, the result is empty.
			sb.append(" " + orderby_Sql + " ");
		}
		return sb.toString();
	}
}
