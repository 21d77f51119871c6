package com.velrorix.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Decimal arithmetic through BigDecimal, HALF_UP rounding and number formatting. A null, unparseable or non-finite value counts as 0.
 */
public class doubleFunc {

	private static final int DIV_SCALE = 10;

	private static BigDecimal big(double d) {
		if (Double.isNaN(d) || Double.isInfinite(d))
			return BigDecimal.ZERO;
		return new BigDecimal(Double.toString(d));
	}

	public static String dToString(Double value, int scale) {
		double d = value == null ? 0.0 : value.doubleValue();
		return big(d).setScale(scale, RoundingMode.HALF_UP).toPlainString();
	}

	public static Double sToDouble(String value) {
		return dataConvert.getParaValueDouble(value);
	}

	public static Double sub(Double a, Double b) {
		double d1 = a == null ? 0.0 : a.doubleValue();
		double d2 = b == null ? 0.0 : b.doubleValue();
		return Double.valueOf(big(d1).subtract(big(d2)).doubleValue());
	}

	public static double add(double a, double b) {
		return big(a).add(big(b)).doubleValue();
	}

	/** a/b to 10 decimals; 0 when b is 0. */
	public static double div(double a, double b) {
		if (b == 0.0)
			return 0.0;
		return big(a).divide(big(b), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
	}

	public static double round(double value, int scale) {
		return big(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * Money for display: two decimals, HALF_UP, grouped by thousands (1234.565 gives 1,234.57).
	 */
	public static String moneyToStr(Double value) {
		double d = value == null ? 0.0 : value.doubleValue();
		return new DecimalFormat("#,##0.00").format(big(d).setScale(2, RoundingMode.HALF_UP));
	}
}
