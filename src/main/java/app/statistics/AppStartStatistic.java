/*
 * Immutable value pairing a first-start timestamp with a start count, with field-wise equals, a
 * matching hashCode and a readable toString.
 */
package app.statistics;

import support.outline.generated.strings.StringBuilders;

public final class AppStartStatistic {

  public final long firstStartTimeMs;
  public final long totalStarts;

  public AppStartStatistic(long firstStartTimeMs, long totalStarts) {
    this.firstStartTimeMs = firstStartTimeMs;
    this.totalStarts = totalStarts;
  }

  @Override
  public boolean equals(Object other) {
    // Identical references short-circuit to true.
    if (this != other) {
      if (other instanceof AppStartStatistic) {
        AppStartStatistic statistic = (AppStartStatistic) other;
        if (this.firstStartTimeMs == statistic.firstStartTimeMs
            && this.totalStarts == statistic.totalStarts) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    long firstStart = this.firstStartTimeMs;
    long starts = this.totalStarts;
    // >>> binds tighter than ^, so each long folds as v ^ (v >>> 32), the same as Long.hashCode;
    // for example, 0 and 3 give 0 * 31 + 3 = 3.
    return (int) (firstStart ^ firstStart >>> 32) * 31 + (int) (starts ^ starts >>> 32);
  }

  @Override
  public String toString() {
    return StringBuilders.builder("AppStartStatistic(firstStartTimeMs=").append(firstStartTimeMs)
        .append(", totalStarts=").append(totalStarts)
        .append(")").toString();
  }
}
