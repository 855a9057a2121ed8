/*
 * Carries one list entry: an Integer id and five strings for a ddd, a number, its classification,
 * an inverted number and a subscriber id. None of its fields carries a JFieldDatabase tag, unlike
 * the other records in this package.
 */
package com.obroro.main.model.db;

public class JInfoDbLists {

    /**
     * Starts idList at 0 and every string at "", so the getters return non-null values until a
     * setter or the other constructor passes null.
     */
    public JInfoDbLists() {
        super();
        this.idList = 0;
        this.ddd = "";
        this.number = "";
        this.classification = "";
        this.invertedNumber = "";
        this.idSubscriber = "";
    }
    
    /**
     * Stores the arguments as given: subscriberId lands in idSubscriber and listId in idList.
     */
    public JInfoDbLists(Integer listId, String ddd, String number, String classification, String invertedNumber, String subscriberId) {
        super();
        this.idList = listId;
        this.ddd = ddd;
        this.number = number;
        this.classification = classification;
        this.invertedNumber = invertedNumber;
        this.idSubscriber = subscriberId;
    }

    private Integer idList;
    private String ddd;
    private String number;
    private String classification;
    private String invertedNumber;
    private String idSubscriber;

    public Integer getIdList() {
        return idList;
    }

    public void setIdList(Integer listId) {
        this.idList = listId;
    }

    public String getDdd() {
        return ddd;
    }

    public void setDdd(String ddd) {
        this.ddd = ddd;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getInvertedNumber() {
        return invertedNumber;
    }

    public void setInvertedNumber(String invertedNumber) {
        this.invertedNumber = invertedNumber;
    }

    public String getIdSubscriber() {
        return idSubscriber;
    }

    public void setIdSubscriber(String subscriberId) {
        this.idSubscriber = subscriberId;
    }

    /**
     * Labels its output listId and subscriberId, the parameter names, rather than the field names
     * idList and idSubscriber.
     */
    @Override
    public String toString() {
        return "JInfoDbLists [listId=" + idList + ", ddd=" + ddd + ", number=" + number + ", classification="
                + classification + ", invertedNumber=" + invertedNumber + ", subscriberId=" + idSubscriber + "]";
    }

}
