package ch.galrorex.business;

import ch.galrorex.presentation.WavTreeViewItem;

import java.util.ArrayList;
import java.util.List;

import system.function;

/**
 * One tag of the card's tag list (a TagPrm block). A wave's Tag is an index into this list.
 */
public class BCTagList implements WavTreeViewItem {
	private String	Nm0 = "";			// TAG_NM:				Tag Name-0				32~127
	private String	Nm1 = "";			// TAG_NM:				Tag Name-1				32~127
	private String	Nm2 = "";			// TAG_NM:				Tag Name-2				32~127
	private String	Nm3 = "";			// TAG_NM:				Tag Name-3				32~127
	private String	Nm4 = "";			// TAG_NM:				Tag Name-4				32~127
	private String	Nm5 = "";			// TAG_NM:				Tag Name-5				32~127
	private String	Nm6 = "";			// TAG_NM:				Tag Name-6				32~127
	private String	Nm7 = "";			// TAG_NM:				Tag Name-7				32~127
	private String	Nm8 = "";			// TAG_NM:				Tag Name-8				32~127
	private String	Nm9 = "";			// TAG_NM:				Tag Name-9				32~127
	private String	Nm10 = "";		// TAG_NM:				Tag Name-10				32~127
	private String	Nm11 = "";		// TAG_NM:				Tag Name-11				32~127
	private String	Order = "";			// TAG_ORDER:			Position of the tag			0~

	private static List<BCTagList> tagList = new ArrayList<BCTagList>();

	public static List<BCTagList> getTagList(){
		return tagList;
	}

	public static BCTagList getTag(int index){
		return tagList.get(index);
	}

	public static int getTagListSize(){
		return tagList.size();
	}

	/**
	 * Appends the tag to the list.
	 */
	public static void saveTagList(BCTagList tag){
		tagList.add(tag);
	}

	public static void clear(){
		tagList.clear();
	}

	@Override
	public String toString(){
		return getNm();
	}

	public String getNm(){
		return function.getCharCode(Nm0) + function.getCharCode(Nm1) + function.getCharCode(Nm2) + function.getCharCode(Nm3) +
				function.getCharCode(Nm4) + function.getCharCode(Nm5) + function.getCharCode(Nm6) + function.getCharCode(Nm7) +
				function.getCharCode(Nm8) + function.getCharCode(Nm9) + function.getCharCode(Nm10) + function.getCharCode(Nm11);
	}

	/**
	 * Stores the name as one code per character in Nm0 to Nm11, padded with "0", as BCKit.setNm.
	 */
	public void setNm(String value){
		String[]	Nm = function.getCodes(value, 12);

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
		Nm10 = Nm[10];
		Nm11 = Nm[11];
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

	public String getNm10(){
		return Nm10;
	}

	public void setNm10(String value){
		this.Nm10 = value;
	}

	public String getNm11(){
		return Nm11;
	}

	public void setNm11(String value){
		this.Nm11 = value;
	}

	public String getOrder(){
		return Order;
	}

	public void setOrder(String value){
		this.Order = value;
	}
}
