package ch.galrorex.business;

import java.util.ArrayList;
import java.util.List;

import system.function;

/**
 * One kit chain of sysparam.spd: a name and steps, each step a kit's 0-based position or -1.
 */
public class KitChain {
	private String	Nm0 = "";			// KCHAIN_NM:			Chain Name-0				32~127
	private String	Nm1 = "";			// KCHAIN_NM:			Chain Name-1				32~127
	private String	Nm2 = "";			// KCHAIN_NM:			Chain Name-2				32~127
	private String	Nm3 = "";			// KCHAIN_NM:			Chain Name-3				32~127
	private String	Nm4 = "";			// KCHAIN_NM:			Chain Name-4				32~127
	private String	Nm5 = "";			// KCHAIN_NM:			Chain Name-5				32~127
	private String	Nm6 = "";			// KCHAIN_NM:			Chain Name-6				32~127
	private String	Nm7 = "";			// KCHAIN_NM:			Chain Name-7				32~127
	private String	Nm8 = "";			// KCHAIN_NM:			Chain Name-8				32~127
	private String	Nm9 = "";			// KCHAIN_NM:			Chain Name-9				32~127
	private Integer[]	steps = new Integer[0];	// KCHAIN_STP:		Steps, kit position		-1~399

	private static List<KitChain> kitChainList = new ArrayList<KitChain>();
	/**
	 * Set when a chain changed; xml_writer writes sysparam.spd only then.
	 */
	public static boolean hasChanges = false;

	public static List<KitChain> getKitChainList(){
		return kitChainList;
	}

	/**
	 * Called after kits were deleted, swapped or rotated, while each kit still has the id of its
	 * old position: every step becomes the new position of the kit whose id it held, or -1 when
	 * that kit is gone. The ids are then renumbered, so the next move maps again.
	 */
	public static void updateKitChain(List<BCKit> kits){
		for (KitChain kitChain : kitChainList){
			Integer[] steps = kitChain.getSteps();
			for (int i = 0 ; i < steps.length ; i++){
				int position = -1;
				for (int j = 0 ; j < kits.size() && steps[i] != null && steps[i] != -1 ; j++){
					if (kits.get(j).getKitId() == steps[i]){
						position = j;
						break;
					}
				}
				steps[i] = position;
			}
		}
		BCKit.renumberKitId();
		hasChanges = true;
	}

	public String getNm(){
		return function.getCharCode(Nm0) + function.getCharCode(Nm1) + function.getCharCode(Nm2) + function.getCharCode(Nm3) +
				function.getCharCode(Nm4) + function.getCharCode(Nm5) + function.getCharCode(Nm6) + function.getCharCode(Nm7) +
				function.getCharCode(Nm8) + function.getCharCode(Nm9);
	}

	/**
	 * Stores the name as one code per character in Nm0 to Nm9, padded with "0", as BCKit.setNm.
	 */
	public void setNm(String value){
		String[]	Nm = function.getCodes(value, 10);

		Nm0 = Nm[0];
		Nm1 = Nm[1];
		Nm2 = Nm[2];
		Nm3 = Nm[3];
		Nm4 = Nm[4];
		Nm5 = Nm[5];
		Nm6 = Nm[6];
		Nm7 = Nm[7];
		Nm8 = Nm[8];
		Nm9 = Nm[9];
	}

	public Integer[] getSteps(){
		return steps;
	}

	public void setSteps(Integer[] value){
		this.steps = value;
	}

	public String getNm0(){
		return Nm0;
	}

	public void setNm0(String value){
		this.Nm0 = value;
	}

	public String getNm1(){
		return Nm1;
	}

	public void setNm1(String value){
		this.Nm1 = value;
	}

	public String getNm2(){
		return Nm2;
	}

	public void setNm2(String value){
		this.Nm2 = value;
	}

	public String getNm3(){
		return Nm3;
	}

	public void setNm3(String value){
		this.Nm3 = value;
	}

	public String getNm4(){
		return Nm4;
	}

	public void setNm4(String value){
		this.Nm4 = value;
	}

	public String getNm5(){
		return Nm5;
	}

	public void setNm5(String value){
		this.Nm5 = value;
	}

	public String getNm6(){
		return Nm6;
	}

	public void setNm6(String value){
		this.Nm6 = value;
	}

	public String getNm7(){
		return Nm7;
	}

	public void setNm7(String value){
		this.Nm7 = value;
	}

	public String getNm8(){
		return Nm8;
	}

	public void setNm8(String value){
		this.Nm8 = value;
	}

	public String getNm9(){
		return Nm9;
	}

	public void setNm9(String value){
		this.Nm9 = value;
	}
}
