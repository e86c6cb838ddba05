/*
 * Stand-in for InetSoft Style Report's DefaultChartLens, which no registry serves: only what
 * MetricsReport calls.  The chart prints as a table: a row of point labels, then one row a
 * dataset.
 */
package inetsoft.report.lens;

public class DefaultChartLens {
	/**
	 * Columns a table row holds; more points continue in another table below.
	 */
	private static final int POINTS_PER_ROW = 4;
	private static final String CELL_FORMAT = "%-18s";

	private Object[][] data;
	private String[] labels;
	private String[] datasetLabels;

	public DefaultChartLens(int datasets, int points) {
		data = new Object[datasets][points];
		labels = new String[points];
		datasetLabels = new String[datasets];
	}

	public void setData(int dataset, int point, Object value) {
		data[dataset][point] = value;
	}

	public void setDatasetLabel(int dataset, String label) {
		datasetLabels[dataset] = label;
	}

	public void setLabel(int point, String label) {
		labels[point] = label;
	}

	/**
	 * The chart's table, each row starting on a new line.
	 */
	public String toString() {
		StringBuffer table = new StringBuffer();
		for (int first = 0; first < labels.length; first += POINTS_PER_ROW) {
			int last = Math.min(first + POINTS_PER_ROW, labels.length);
			table.append('\n').append(cell(null));
			for (int i = first; i < last; i++)
				table.append(cell(labels[i]));
			for (int dataset = 0; dataset < data.length; dataset++) {
				table.append('\n').append(cell(datasetLabels[dataset]));
				for (int i = first; i < last; i++)
					table.append(cell(data[dataset][i]));
			}
		}
		return table.toString();
	}

	private static String cell(Object value) {
		return String.format(CELL_FORMAT, value == null ? "" : value);
	}
}
