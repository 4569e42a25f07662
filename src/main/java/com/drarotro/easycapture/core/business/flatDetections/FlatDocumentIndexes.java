package com.drarotro.easycapture.core.business.flatDetections;

import com.drarotro.easycapture.context.configuration.HostConfiguration;
import com.drarotro.easycapture.core.model.bean.DocIndexType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * The values found for the indexes of a document, one per index name, with the type each is given
 * out as.
 */
public class FlatDocumentIndexes {

  private static final List<String> DATE_PATTERNS = List.of("yyyy-MM-dd", "dd/MM/yyyy", "dd.MM.yyyy", "dd-MM-yyyy", "dd/MM/yy");

  private List<IndexInfo> indexInfos = new ArrayList<>();

  public FlatDocumentIndexes() {
  }

  public FlatDocumentIndexes(List<IndexInfo> indexInfos) {
    this.indexInfos = indexInfos;
  }

  /**
   * Writes each date and amount value in the formats of the host configuration; a value that
   * cannot be read as its type stays as it is.
   */
  public void formatIndexes(HostConfiguration configuration) {
    for (IndexInfo index : indexInfos) {
      if (index.getValue() != null && index.getType() == DocIndexType.DATE) {
        for (String pattern : DATE_PATTERNS) {
          try {
            index.setValue(LocalDate.parse(index.getValue().trim(), DateTimeFormatter.ofPattern(pattern))
                .format(DateTimeFormatter.ofPattern(configuration.getDateFormat())));
            break;
          } catch (DateTimeParseException e) {
            // not written in this pattern
          }
        }
      } else if (index.getValue() != null && (index.getType() == DocIndexType.AMOUNT || index.getType() == DocIndexType.NUMBER)) {
        try {
          BigDecimal number = new BigDecimal(index.getValue().replaceAll("[\\s\u00a0]", "").replace(',', '.'));
          String formatted = index.getType() == DocIndexType.AMOUNT ? number.setScale(2, RoundingMode.HALF_UP).toPlainString() : number.toPlainString();
          index.setValue(formatted.replace('.', configuration.getDecimalSeparator()));
        } catch (NumberFormatException e) {
          // not a number
        }
      }
    }
  }

  public List<IndexInfo> getIndexInfos() {
    return indexInfos;
  }

  public void setIndexInfos(List<IndexInfo> indexInfos) {
    this.indexInfos = indexInfos;
  }

  /** The value of one index. */
  public static class IndexInfo {

    private String name;
    private String value;
    private DocIndexType type;

    public IndexInfo() {
    }

    public IndexInfo(String name, String value) {
      this.name = name;
      this.value = value;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getValue() {
      return value;
    }

    public void setValue(String value) {
      this.value = value;
    }

    public DocIndexType getType() {
      return type;
    }

    public void setType(DocIndexType type) {
      this.type = type;
    }
  }
}
