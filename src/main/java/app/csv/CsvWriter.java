package app.csv;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes rows of text fields, one line per row, with the given separator.
 */
public class CsvWriter {
    private final Writer writer;
    private final char separator;

    public CsvWriter(Writer writer, char separator) {
        this.writer = writer;
        this.separator = separator;
    }

    /**
     * Builds the line in builder and writes it. With quoteAll every field is put in double quotes;
     * otherwise only fields holding the separator, a quote or a line break are. Quotes inside a
     * field are doubled.
     */
    public void writeNext(String[] row, boolean quoteAll, StringBuilder builder) throws IOException {
        for (int i = 0; i < row.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            String field = row[i] == null ? "" : row[i];
            boolean quote = quoteAll || field.indexOf(separator) >= 0 || field.indexOf('"') >= 0
                    || field.indexOf('\n') >= 0 || field.indexOf('\r') >= 0;
            if (quote) {
                builder.append('"').append(field.replace("\"", "\"\"")).append('"');
            } else {
                builder.append(field);
            }
        }
        builder.append('\n');
        writer.write(builder.toString());
    }

    public void close() throws IOException {
        writer.close();
    }
}
