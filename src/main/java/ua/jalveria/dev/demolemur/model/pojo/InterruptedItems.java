/*
 * Mutable holder that pairs a list of Item objects with an int counter; the list reference is
 * stored as passed, without copying.
 */
package ua.jalveria.dev.demolemur.model.pojo;

import java.util.List;

public class InterruptedItems{
	private int counter;
	private List<Item> items;

	public InterruptedItems(List<Item> items, int counter){
		this.items = items;
		this.counter = counter;
	}

	public int getCounter(){
		return counter;
	}

	public List<Item> getItems(){
		return items;
	}

	public void setCounter(int counter){
		this.counter = counter;
	}

	public void setItems(List<Item> items){
		this.items = items;
	}
}
