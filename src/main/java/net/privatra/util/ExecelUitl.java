/*
 * Exports and imports .xls files through a template's first sheet. Both paths find placeholder
 * cells with placeholder and the detail row with detailRow. Export fills ${key} cells in place,
 * makes one copy of the detail row per list element and fills it, then writes the workbook. Import
 * reads the template and the data file side by side, taking ${key} values from the same cell
 * positions and detail rows from the template's detail row downward. Every value is text on both
 * paths.
 */
package net.privatra.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.springframework.beans.BeanWrapperImpl;

/**
 * 按 Excel 模板（.xls）导出、导入数据。只处理模板的第一个工作表。
 * <p>
 * 模板中的占位单元格（单元格的全部内容，忽略首尾空格）：
 * <ul>
 * <li><code>${key}</code>：主数据。导出时填入主数据 Map 中 key 的值；导入时把导入文件中同一位置单元格的文本读入主数据 Map 的 key。</li>
 * <li><code>#{key}</code>：明细数据。第一个含 <code>#{...}</code> 单元格的行是明细行模板。
 * 导出时从该行起每个列表元素写一行（元素为 Map 时按 key 取值，否则按 bean 属性取值），模板行下面的行随之下移，
 * 新行沿用模板行的样式和其他单元格内容；导入时从该行起向下逐行读取，直到明细列全为空的行，
 * 每行得到一个 Map：key -&gt; 单元格文本（空单元格为 ""），另加 "STRNUM" -&gt; Excel 中的行号（从1开始）。</li>
 * </ul>
 * 导出的值一律写成文本（null 写成空），导入的值为单元格显示的文本，去掉首尾空格。
 * 模板中明细行下面若还有内容（如表尾），应与明细行隔一个空行，否则导入时会被当作数据行。
 */
public final class ExecelUitl {

	private static final String STRNUM = "STRNUM";

	private ExecelUitl() {
	}

	/**
	 * 按模板生成导出文件。
	 * @param templateXls 模板文件
	 * @param mainData 主数据，填入 ${key}
	 * @param rows 明细数据（Map 或 bean），填入 #{key}
	 * @param outFile 生成的文件
	 * @return 生成的文件
	 */
	public static File expMainAndoneSubDateFilebytemletFile(String templateXls, Map mainData, List rows,
			String outFile) throws IOException {
		HSSFWorkbook wb = read(templateXls);
		Sheet sheet = wb.getSheetAt(0);
		// The main pass also visits the detail row, but it only matches cells that start with '$'.
		for (Row row : sheet) {
			for (Cell cell : row) {
				String key = placeholder(cell, '$');
				if (key != null) {
					cell.setCellValue(text(mainData == null ? null : mainData.get(key)));
				}
			}
		}
		int detail = detailRow(sheet);
		if (detail >= 0) {
			int n = rows == null ? 0 : rows.size();
			// Rows below the detail row move down n - 1 places to make room. For example, detail
			// 5, last row 8 and 3 elements move rows 6 to 8 into 8 to 10, and new rows are created
			// at 6 and 7.
			if (n > 1 && detail < sheet.getLastRowNum()) {
				sheet.shiftRows(detail + 1, sheet.getLastRowNum(), n - 1);
			}
			Row template = sheet.getRow(detail);
			// Descending order leaves the template row until last, so every copy still reads the
			// #{key} text from it and fillDetail still finds the keys. Filling it first would
			// erase the placeholders.
			for (int i = n - 1; i >= 0; i--) {
				Row row = i == 0 ? template : copyRow(template, sheet.createRow(detail + i));
				// rows cannot be null here because n > 0 only when rows is non-null.
				fillDetail(template, row, rows.get(i));
			}
			if (n == 0) {
				// With no elements, the template row is kept and its placeholders are blanked.
				fillDetail(template, template, null);
			}
		}
		File file = new File(outFile);
		OutputStream out = new FileOutputStream(file);
		try {
			wb.write(out);
		} finally {
			out.close();
			wb.close();
		}
		return file;
	}

	/**
	 * 按模板读入导入文件的明细行。
	 * @return 每行一个 Map（见类说明）
	 */
	public static List impListByTemletOneList(String templateXls, String importFile) throws IOException {
		return imptByTemletForMainAndOneList(templateXls, null, importFile);
	}

	/**
	 * 按模板读入导入文件的主数据和明细行。
	 * @param mainOut 读到的主数据（${key}）放入其中，可为 null
	 * @return 每行一个 Map（见类说明）
	 */
	public static List imptByTemletForMainAndOneList(String templateXls, Map mainOut, String importFile)
			throws IOException {
		HSSFWorkbook tpl = read(templateXls);
		HSSFWorkbook wb = read(importFile);
		try {
			Sheet tsheet = tpl.getSheetAt(0);
			Sheet sheet = wb.getSheetAt(0);
			DataFormatter fmt = new DataFormatter();
			FormulaEvaluator eval = wb.getCreationHelper().createFormulaEvaluator();
			if (mainOut != null) {
				for (Row trow : tsheet) {
					for (Cell tcell : trow) {
						String key = placeholder(tcell, '$');
						if (key != null) {
							// The data file's row may be missing; value then returns "".
							Row row = sheet.getRow(tcell.getRowIndex());
							mainOut.put(key, value(row, tcell.getColumnIndex(), fmt, eval));
						}
					}
				}
			}
			List list = new ArrayList();
			int detail = detailRow(tsheet);
			if (detail < 0) {
				return list;
			}
			Map columns = new LinkedHashMap();
			for (Cell tcell : tsheet.getRow(detail)) {
				String key = placeholder(tcell, '#');
				if (key != null) {
					columns.put(key, Integer.valueOf(tcell.getColumnIndex()));
				}
			}
			// Reading stops at the first row whose detail columns are all blank or missing. Any
			// later rows, such as a footer, are never read.
			for (int r = detail; r <= sheet.getLastRowNum(); r++) {
				Row row = sheet.getRow(r);
				Map m = new LinkedHashMap();
				boolean empty = true;
				for (Object o : columns.entrySet()) {
					Map.Entry e = (Map.Entry) o;
					String v = value(row, ((Integer) e.getValue()).intValue(), fmt, eval);
					empty = empty && v.length() == 0;
					m.put(e.getKey(), v);
				}
				if (empty) {
					break;
				}
				// STRNUM is the 1-based spreadsheet row, so 0-based index 4 is stored as "5".
				m.put(STRNUM, String.valueOf(r + 1));
				list.add(m);
			}
			return list;
		} finally {
			tpl.close();
			wb.close();
		}
	}

	private static HSSFWorkbook read(String file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			return new HSSFWorkbook(in);
		} finally {
			in.close();
		}
	}

	/* 单元格为 ${key} 或 #{key} 时返回 key */
	private static String placeholder(Cell cell, char mark) {
		if (cell.getCellType() != CellType.STRING) {
			return null;
		}
		String s = cell.getStringCellValue().trim();
		// A length over 3 requires a key of at least one character: "${a}" qualifies and "${}"
		// does not. The key is trimmed, so "${ id }" gives "id".
		if (s.length() > 3 && s.charAt(0) == mark && s.charAt(1) == '{' && s.endsWith("}")) {
			return s.substring(2, s.length() - 1).trim();
		}
		return null;
	}

	/* 第一个含 #{key} 的行，没有时为 -1 */
	private static int detailRow(Sheet sheet) {
		for (Row row : sheet) {
			for (Cell cell : row) {
				if (placeholder(cell, '#') != null) {
					return row.getRowNum();
				}
			}
		}
		return -1;
	}

	private static Row copyRow(Row from, Row to) {
		to.setHeight(from.getHeight());
		for (Cell c : from) {
			Cell n = to.createCell(c.getColumnIndex());
			n.setCellStyle(c.getCellStyle());
			// Only text and numeric values are copied; other cell types keep the style but lose
			// their content.
			if (c.getCellType() == CellType.STRING) {
				n.setCellValue(c.getStringCellValue());
			} else if (c.getCellType() == CellType.NUMERIC) {
				n.setCellValue(c.getNumericCellValue());
			}
		}
		return to;
	}

	/* 把 template 中 #{key} 所在列填上 data 的值 */
	private static void fillDetail(Row template, Row row, Object data) {
		for (Cell tcell : template) {
			String key = placeholder(tcell, '#');
			if (key != null) {
				Object v = null;
				if (data instanceof Map) {
					v = ((Map) data).get(key);
				} else if (data != null) {
					v = new BeanWrapperImpl(data).getPropertyValue(key);
				}
				// Every placeholder column exists in the target row, either as the template itself
				// or as a copy made by copyRow.
				row.getCell(tcell.getColumnIndex()).setCellValue(text(v));
			}
		}
	}

	private static String value(Row row, int col, DataFormatter fmt, FormulaEvaluator eval) {
		Cell cell = row == null ? null : row.getCell(col);
		// The formula evaluator makes formula cells return their computed display text instead of
		// the formula.
		return cell == null ? "" : fmt.formatCellValue(cell, eval).trim();
	}

	private static String text(Object v) {
		return v == null ? "" : String.valueOf(v);
	}
}
