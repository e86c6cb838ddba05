/*
 * Stand-in for InetSoft Style Report's PDFPrinter, which no registry serves: only what
 * MetricsReport calls.  The print job collects lines of text; close writes them into a PDF file
 * through PDFBox.
 */
package inetsoft.report;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

public class PDFPrinter {
	private static final float MARGIN = 50;
	private static final float FONT_SIZE = 9;
	private static final float LEADING = 12;
	private static final int LINES_PER_PAGE = 55;

	private File file;
	private Vector job = new Vector();

	public PDFPrinter(File file) {
		this.file = file;
	}

	/**
	 * The lines printed so far, in print order.
	 */
	public Vector getPrintJob() {
		return job;
	}

	/**
	 * Writes the printed lines into the PDF file, LINES_PER_PAGE a page, in a fixed-width font so
	 * that a chart's table keeps its columns.
	 */
	public void close() throws IOException {
		try (PDDocument document = new PDDocument()) {
			PDType1Font font = new PDType1Font(Standard14Fonts.FontName.COURIER);
			for (int first = 0; first == 0 || first < job.size(); first += LINES_PER_PAGE) {
				PDPage page = new PDPage();
				document.addPage(page);
				try (PDPageContentStream content = new PDPageContentStream(document, page)) {
					content.beginText();
					content.setFont(font, FONT_SIZE);
					content.setLeading(LEADING);
					content.newLineAtOffset(MARGIN, page.getMediaBox().getHeight() - MARGIN);
					for (int i = first; i < Math.min(first + LINES_PER_PAGE, job.size()); i++) {
						content.showText((String) job.elementAt(i));
						content.newLine();
					}
					content.endText();
				}
			}
			document.save(file);
		}
	}
}
