package ch.galrorex.persitence;

import ch.galrorex.business.BCKit;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory kit store behind BCKit. selectKits hands out the stored list itself, so BCKit.rotate
 * can edit it through a sublist.
 */
public class KitDAOMock {

	private List<BCKit> kitList = new ArrayList<BCKit>();

	public void insertKit(BCKit kit){
		kitList.add(kit);
	}

	public void insertKit(int index, BCKit kit){
		kitList.add(index, kit);
	}

	public void deleteKit(int index){
		kitList.remove(index);
	}

	public BCKit selectKit(int index){
		return kitList.get(index);
	}

	public List<BCKit> selectKits(){
		return kitList;
	}

	public int sizeof(){
		return kitList.size();
	}

	public void clear(){
		kitList.clear();
	}
}
