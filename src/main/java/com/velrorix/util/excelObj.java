/*
 * Callers build one workbook by joining these pieces in order: outXML_Head, then outXML_Worksheet,
 * then any outXML_Column lines. Each row follows as outXML_Row_st, its outXML_Cell calls and
 * outXML_Row_end, and outXML_End comes last. The output always has a single worksheet named
 * Sheet1. The style ids a cell can use are those declared in outXML_Head.
 */
package com.velrorix.util;

/**
 * Pieces of a SpreadsheetML 2003 (Excel XML) workbook, written with a GBK writer.
 */
public class excelObj {

	/**
	 * The GBK declaration must match the writer's encoding, otherwise the Chinese font name and
	 * cell text are read wrongly.
	 */
	public static String outXML_Head() {
		return "<?xml version=\"1.0\" encoding=\"GBK\"?>\n"
			+ "<?mso-application progid=\"Excel.Sheet\"?>\n"
			+ "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\""
			+ " xmlns:o=\"urn:schemas-microsoft-com:office:office\""
			+ " xmlns:x=\"urn:schemas-microsoft-com:office:excel\""
			+ " xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\""
			+ " xmlns:html=\"http://www.w3.org/TR/REC-html40\">\n"
			+ "<Styles>\n"
			+ "<Style ss:ID=\"Default\" ss:Name=\"Normal\"><Alignment ss:Vertical=\"Center\"/>"
			+ "<Font ss:FontName=\"宋体\" x:CharSet=\"134\" ss:Size=\"10\"/></Style>\n"
			+ "<Style ss:ID=\"ssHead\"><Alignment ss:Horizontal=\"Center\" ss:Vertical=\"Center\"/>"
			+ "<Font ss:FontName=\"宋体\" x:CharSet=\"134\" ss:Size=\"16\" ss:Bold=\"1\"/></Style>\n"
			+ "<Style ss:ID=\"ssStrCenter\"><Alignment ss:Horizontal=\"Center\" ss:Vertical=\"Center\" ss:WrapText=\"1\"/>"
			+ borders() + "</Style>\n"
			+ "<Style ss:ID=\"ssStrLeft\"><Alignment ss:Horizontal=\"Left\" ss:Vertical=\"Center\" ss:WrapText=\"1\"/>"
			+ borders() + "</Style>\n"
			+ "<Style ss:ID=\"ssNum2\"><Alignment ss:Horizontal=\"Right\" ss:Vertical=\"Center\"/>"
			+ borders() + "<NumberFormat ss:Format=\"0.00\"/></Style>\n"
			+ "</Styles>\n";
	}

	private static String borders() {
		return "<Borders>"
			+ "<Border ss:Position=\"Bottom\" ss:LineStyle=\"Continuous\" ss:Weight=\"1\"/>"
			+ "<Border ss:Position=\"Left\" ss:LineStyle=\"Continuous\" ss:Weight=\"1\"/>"
			+ "<Border ss:Position=\"Right\" ss:LineStyle=\"Continuous\" ss:Weight=\"1\"/>"
			+ "<Border ss:Position=\"Top\" ss:LineStyle=\"Continuous\" ss:Weight=\"1\"/>"
			+ "</Borders>";
	}

	/**
	 * Excel compares ExpandedColumnCount and ExpandedRowCount with the columns and rows actually
	 * written, so cols and rows must be at least those numbers.
	 */
	public static String outXML_Worksheet(int cols, int rows) {
		return "<Worksheet ss:Name=\"Sheet1\">\n"
			+ "<Table ss:ExpandedColumnCount=\"" + cols + "\" ss:ExpandedRowCount=\"" + rows
			+ "\" x:FullColumns=\"1\" x:FullRows=\"1\">\n";
	}

	/**
	 * The width in points is written through Double's toString; for example, 80 gives "80.0".
	 */
	public static String outXML_Column(Double width) {
		return "<Column ss:AutoFitWidth=\"0\" ss:Width=\"" + width + "\"/>\n";
	}

	public static String outXML_Row_st(Double height) {
		return "<Row ss:AutoFitHeight=\"0\" ss:Height=\"" + height + "\">\n";
	}

	/** data must already be XML-escaped. */
	public static String outXML_Cell(Integer mergeAcross, Integer index, String styleId, String type, String data) {
		// index is the 1-based column to jump to. mergeAcross is the number of extra columns the
		// cell spans to its right, so 2 makes it three wide. type is a SpreadsheetML data type
		// such as String or Number. A null data value gives an empty Data element.
		StringBuffer sb = new StringBuffer("<Cell");
		if (index != null)
			sb.append(" ss:Index=\"").append(index).append("\"");
		if (mergeAcross != null)
			sb.append(" ss:MergeAcross=\"").append(mergeAcross).append("\"");
		if (styleId != null && !styleId.equals(""))
			sb.append(" ss:StyleID=\"").append(styleId).append("\"");
		sb.append("><Data ss:Type=\"").append(type).append("\">")
			.append(data == null ? "" : data).append("</Data></Cell>\n");
		return sb.toString();
	}

	public static String outXML_Row_end() {
		return "</Row>\n";
	}

	/**
	 * Closes the table, adds options that switch off object and scenario protection, and closes
	 * the worksheet and workbook, so nothing may be appended after it.
	 */
	public static String outXML_End() {
		return "</Table>\n"
			+ "<WorksheetOptions xmlns=\"urn:schemas-microsoft-com:office:excel\"><ProtectObjects>False</ProtectObjects>"
			+ "<ProtectScenarios>False</ProtectScenarios></WorksheetOptions>\n"
			+ "</Worksheet>\n</Workbook>\n";
	}
}
