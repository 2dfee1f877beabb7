/*
 * Holds the schedule settings for one sale as public fields. They can be filled all at once
 * through the eleven-argument constructor, or one by one through the setters after the empty
 * constructor. Dates and time zone stay plain strings, and nothing here parses, checks or ranges
 * any value. Because the fields are public, callers can also change them directly.
 */
package bubbles.bounce.outsource;

public class SalesCMSConfiguration {
	public String sale_id;
	public boolean is_valid;
	public String time_zone;
	public String start_date;
	public String end_date;
	public int duration;
	public boolean repeat; 
	public int repeat_type ;
	public int repeat_counter;
	public int repeat_on; 
	public int store_percentage; 
	/**
	 * Leaves every field at its Java default: null for the strings, false for the booleans and 0
	 * for the ints.
	 */
	public SalesCMSConfiguration() {
		
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public void setIs_valid(boolean is_valid) {
		this.is_valid = is_valid;
	}
	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}
	public void setRepeat_counter(int repeat_counter) {
		this.repeat_counter = repeat_counter;
	}
	public void setRepeat_on(int repeat_on) {
		this.repeat_on = repeat_on;
	}
	public void setRepeat_type(int repeat_type) {
		this.repeat_type = repeat_type;
	}
	public void setSale_id(String sale_id) {
		this.sale_id = sale_id;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public void setStore_percentage(int store_percentage) {
		this.store_percentage = store_percentage;
	}
	public void setTime_zone(String time_zone) {
		this.time_zone = time_zone;
	}
	/**
	 * Copies each argument into the field of the same name. Four int parameters sit next to each
	 * other (repeat_type, repeat_counter, repeat_on, store_percentage), so passing them in the
	 * wrong order still compiles and silently stores the wrong values.
	 */
	public SalesCMSConfiguration(String sale_id, boolean is_valid,
			String time_zone, String start_date, String end_date, int duration,
			boolean repeat, int repeat_type, int repeat_counter,
			int repeat_on, int store_percentage) {
		this.sale_id = sale_id;
		this.is_valid = is_valid;
		this.time_zone = time_zone;
		this.start_date = start_date;
		this.end_date = end_date;
		this.duration = duration;
		this.repeat = repeat;
		this.repeat_type = repeat_type;
		this.repeat_counter = repeat_counter;
		this.repeat_on = repeat_on;
		this.store_percentage = store_percentage;
	}

}
