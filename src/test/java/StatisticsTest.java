/*
 * Unit checks of statistics helpers with no window. The timeouts fail a test whose computation
 * does not end.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StatisticsTest {

  @Test(timeout = 20000)
  public void tBoundsApproachTheNormalBoundAndAreSymmetric() {
    // a two-sided 95 % bound with many degrees of freedom is close to the normal 1.96
    double t = NDTstoch.inverset2(0.95, 200);
    assertTrue("t = " + t, 1.95 <= t && t <= 2.0);
    // inverset must be odd around 0.5: the 0.3 bound is exactly the negated 0.7 bound.
    assertEquals(-NDTstoch.inverset(0.7, 5), NDTstoch.inverset(0.3, 5), 0.0);
  }

  @Test(timeout = 20000)
  public void equalValuesGetClassesAroundTheirValue() {
    ClassAssigner assigner = new ClassAssigner(new double[] {5, 5, 5});
    assigner.setNumberOfClasses(3, 10);
    assigner.findClassBorders();
    double[] borders = assigner.getClassBorders();
    // Three equal values must still give borders that enclose the value, not a range of zero
    // width.
    assertTrue(borders[0] < 5 && 5 < borders[borders.length - 1]);
    ClassCreator creator = new ClassCreator(new double[][] {{5, 1}, {5, 2}});
    creator.findMinMax(true);
    assertTrue(creator.getClassBorders()[0] < 5);
  }
}
