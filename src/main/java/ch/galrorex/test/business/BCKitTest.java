package ch.galrorex.test.business;

import ch.galrorex.business.BCKit;

public class BCKitTest {

	public static void main(String[] args) {

		testKit();
	}

	public static void testKit() {

		BCKit actualKit = new BCKit();
		actualKit.pad[2].initPad();
		actualKit.pad[2].setDynamics("0");
		System.out.println(actualKit.pad[2].getDynamics());

		actualKit.pad1.initPad();
		System.out.println(actualKit.pad1.getDynamics());
		System.out.println(actualKit.getNm());
	}

}
