/*
 * Plain mutable holder for one paving job: customer name, contact details and date, two lengths
 * and two widths, and computed totals. Getters and setters only read and write the matching field,
 * with no validation or calculation, so doubles read 0.0 and strings read null until they are set.
 */
package com.project.deckingcalculatorpro.helper;

public class JobDetails {

	public String getAddress() {
		return address;
	}

	public String getDate() {
		return date;
	}

	public String getEmail() {
		return email;
	}

	public double getL1() {
		return l1;
	}

	public double getL2() {
		return l2;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public double getTotalAmountOfPavers() {
		return totalAmountOfPavers;
	}

	public double getTotalAreaOfPaving() {
		return totalAreaOfPaving;
	}

	public double getTotalBeddingSand() {
		return totalBeddingSand;
	}

	public double getTotalJointMaterial() {
		return totalJointMaterial;
	}

	public double getTotalRoadBase() {
		return totalRoadBase;
	}

	public double getTotalSandCement() {
		return totalSandCement;
	}

	public double getTotalTime() {
		return totalTime;
	}

	public double getW1() {
		return w1;
	}

	public double getW2() {
		return w2;
	}

	public void setAddress(String value) {
		address = value;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setL1(double input) {
		l1 = input;
	}

	public void setL2(double input) {
		l2 = input;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String value) {
		phone = value;
	}

	public void setTotalAmountOfPavers(double totalAmountOfPavers) {
		this.totalAmountOfPavers = totalAmountOfPavers;
	}

	public void setTotalAreaOfPaving(double totalAreaOfPaving) {
		this.totalAreaOfPaving = totalAreaOfPaving;
	}

	public void setTotalBeddingSand(double totalBeddingSand) {
		this.totalBeddingSand = totalBeddingSand;
	}

	public void setTotalJointMaterial(double totalJointMaterial) {
		this.totalJointMaterial = totalJointMaterial;
	}

	public void setTotalRoadBase(double totalRoadBase) {
		this.totalRoadBase = totalRoadBase;
	}

	public void setTotalSandCement(double totalSandCement) {
		this.totalSandCement = totalSandCement;
	}

	public void setTotalTime(double totalTime) {
		this.totalTime = totalTime;
	}

	public void setW1(double input) {
		w1 = input;
	}

	public void setW2(double input) {
		w2 = input;
	}

	/**
	 * Two length and two width measurements. Their units are whatever the caller stores.
	 */
	private double l1;
	private double l2;
	private double w1;
	private double w2;
	/**
	 * Customer contact details and the job date, kept as free text with no format checks.
	 */
	private String address;
	private String name;
	private String email;
	private String phone;
	private String date;
	/**
	 * Results stored by the caller after it calculates them. Nothing in this class derives them
	 * from the dimensions, so they go stale if l1, l2, w1 or w2 change.
	 */
	private double totalAreaOfPaving;
	private double totalAmountOfPavers;
	private double totalBeddingSand;
	private double totalJointMaterial;
	private double totalRoadBase;
	private double totalSandCement;
	private double totalTime;

}
