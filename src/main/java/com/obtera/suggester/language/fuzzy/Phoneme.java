package com.obtera.suggester.language.fuzzy;

/**
 * Class Phoneme represent to one phoneme. <br>
 * Phoneme has name and weight.
 */

public class Phoneme implements Comparable {

  String value;
  int weight;

  /**
   * Orders by value only. Weight plays no part, so compareTo and equals agree.
   */
  public int compareTo(Object obj) {
    Phoneme other = (Phoneme) obj;
    return value.compareTo(other.value);
  }

  public boolean equals(Object obj) { // phonemes are equal when their values match
    if (!(obj instanceof Phoneme)) {
      return false;
    }
    Phoneme other = (Phoneme) obj;
    return value.equals(other.value);
  }

  public int hashCode() { // from the value alone, as equals
    return value.hashCode();
  }

  public String toString() {
    return value + ":" + weight;
  }
}
