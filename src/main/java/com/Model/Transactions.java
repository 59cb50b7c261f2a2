/*
 * Plain data holder for one transfer: an id, an amount, and sender and receiver account numbers,
 * the last three matching what the payment servlet inserts.
 */
package com.Model;

public class Transactions {
	private int trId;
	/**
	 * Held as int, while the payment servlet writes the amount with setDouble.
	 */
	private int amount;
	private int acNo;
	private int receiverAcNo;
	
	public int getTrId() { return trId; }
    public void setTrId(int trId) { this.trId = trId; }

    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    public int getAcNo() { return acNo; }
    public void setAcNo(int acNo) { this.acNo = acNo; }
    
    public int getReceiverAcNo() { return receiverAcNo; }
    public void setReceiverAcNo(int receiverAcNo) { this.receiverAcNo = receiverAcNo; }
}
