package com.ralrefen.dentistnew.tools;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The coverage rule of QuYaZi and BuDuanYa. */
@RunWith(RobolectricTestRunner.class)
public class PublicRectTest {
	private PublicRect publicRect;

	@Before
	public void setUp() {
		// 105x75 cut into whole cells of 25x35: 4 columns, 2 rows (the leftovers are no cells)
		publicRect = new PublicRect();
		publicRect.JudgeRect(new Rect(100, 200, 205, 275), 25, 35);
	}

	@Test
	public void emptyPartialAndFullCoverage() {
		assertEquals(0, publicRect.ResultScore());
		publicRect.Regional(101, 201);
		publicRect.Regional(110, 210); // the same cell again
		// One cell of 8 is 12.5 percent, given as 12.
		assertEquals(12, publicRect.ResultScore());
		// These corners, x 100 to 175 and y 200 and 235, hit all 8 cells.
		for (int x = 100; x < 200; x += 25) {
			for (int y = 200; y < 270; y += 35) {
				publicRect.Regional(x, y);
			}
		}
		assertEquals(100, publicRect.ResultScore());

		publicRect.JudgeRect(new Rect(100, 200, 205, 275), 25, 35); // a new area starts clear
		assertEquals(0, publicRect.ResultScore());
	}

	@Test
	public void pointsOnAndJustOutsideTheEdgesCountForTheEdgeCells() {
		publicRect.Regional(90, 190); // just above and left: top-left cell
		publicRect.Regional(210, 280); // just below and right: bottom-right cell
		publicRect.Regional(204, 200); // in the leftover strip: top-right cell
		// Three cells of 8 is 37.5 percent, given as 37.
		assertEquals(37, publicRect.ResultScore());
		// 70 lies 30 left of the edge, more than a cell's width of 25.
		publicRect.Regional(70, 200); // more than a cell away: nothing
		publicRect.Regional(100, 320);
		assertEquals(37, publicRect.ResultScore());
	}
}
