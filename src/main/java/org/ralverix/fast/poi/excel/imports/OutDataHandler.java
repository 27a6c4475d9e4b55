/*
 * Receives batches of imported rows, then one end-of-import call.
 */
package org.ralverix.fast.poi.excel.imports;

import java.util.List;

public interface OutDataHandler<T> {
    void handler(List<T> list);

    void doAfterAll();
}
