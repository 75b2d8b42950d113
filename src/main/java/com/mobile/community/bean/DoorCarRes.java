/*
 * Wraps a door-card section and a car-card section and flattens them into CardBean lists for
 * display. getCardBeans merges both sections, while getDoorCardBeans and getCarCardBeans each
 * build one section. For each section, one CardBean is made per item when its list is non-null and
 * its abnormal flag is 0. Otherwise a single placeholder bean is made that carries the abnormal
 * flag, a type code and the section message.
 */
package com.mobile.community.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoorCarRes implements Serializable{
    
    /**
     * A fixed UID keeps serialized instances compatible as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -5107849883877072905L;
    private DoorCard doorCard;
    private CarCardsList carCard;
    /**
     * @return the doorCard
     */
    public DoorCard getDoorCard() {
        return doorCard;
    }
    /**
     * @param doorCard the doorCard to set
     */
    public void setDoorCard(DoorCard doorCard) {
        this.doorCard = doorCard;
    }
    /**
     * @return the carCard
     */
    public CarCardsList getCarCard() {
        return carCard;
    }
    /**
     * @param carCard the carCard to set
     */
    public void setCarCard(CarCardsList carCard) {
        this.carCard = carCard;
    }
    
    // 门卡在前，车卡在后；异常时各放一个类型占位项（2 门卡，1 车卡）
    public List<CardBean> getCardBeans(){
        List<CardBean> result = new ArrayList<CardBean>();
        // doorCard and carCard must both be non-null here, because unlike the single-section
        // methods this one dereferences them without checking.
        List<DoorCardItem> doorCards = doorCard.getDoorCards();
        // An empty list with abnormal 0 adds nothing, not even a placeholder. For example, 3 door
        // items with abnormal 0 plus a car section with abnormal 1 give 4 beans: three door beans,
        // then one car placeholder.
        if(doorCards!=null && doorCard.getAbnormal() == 0){
            for(int i=0;i<doorCards.size();i++){
                DoorCardItem doorCardItem = doorCards.get(i);
                CardBean bean = new CardBean(doorCardItem, doorCard.getAbnormal(),doorCard.getMessage());
                result.add(bean);
            }
        }else{
            // This branch runs when the list is null or abnormal is nonzero; the item-less
            // constructor records the abnormal value, the type code and the message.
            CardBean bean = new CardBean(doorCard.getAbnormal(), 2,doorCard.getMessage());
            result.add(bean);
        }
        List<CarCardsItem> carCards = carCard.getCarCards();
        // The car section follows the same rule as the door section, so a null list and a nonzero
        // abnormal value both end in the single placeholder.
        if(carCards!=null && carCard.getAbnormal() == 0){
            for(int i=0;i<carCards.size();i++){
                CarCardsItem carCardsItem = carCards.get(i);
                CardBean bean = new CardBean(carCardsItem, carCard.getAbnormal(),carCard.getMessage());
                result.add(bean);
            }
        }else{
            CardBean bean = new CardBean(carCard.getAbnormal(), 1,carCard.getMessage());
            result.add(bean);
        }
        return result;
    }
    
    /**
     * Builds the door-section beans only, using the same item-or-placeholder rule as getCardBeans.
     */
    public List<CardBean> getDoorCardBeans(){
        List<CardBean> result = new ArrayList<CardBean>();
        // A null doorCard yields an empty list rather than a placeholder.
        if(doorCard!=null){
            List<DoorCardItem> doorCards = doorCard.getDoorCards();
            if(doorCards!=null && doorCard.getAbnormal() == 0){
                for(int i=0;i<doorCards.size();i++){
                    DoorCardItem doorCardItem = doorCards.get(i);
                    CardBean bean = new CardBean(doorCardItem, doorCard.getAbnormal(),doorCard.getMessage());
                    result.add(bean);
                }
            }else{
                CardBean bean = new CardBean(doorCard.getAbnormal(), 2,doorCard.getMessage());
                result.add(bean);
            }
        }
        return result;
    }
    
    public List<CardBean> getCarCardBeans(){
        List<CardBean> result = new ArrayList<CardBean>();
        // A null carCard yields an empty list rather than a placeholder, which is how this method
        // differs from getCardBeans.
        if(carCard!=null){
            List<CarCardsItem> carCards = carCard.getCarCards();
            if(carCards!=null && carCard.getAbnormal() == 0){
                for(int i=0;i<carCards.size();i++){
                    CarCardsItem carCardsItem = carCards.get(i);
                    CardBean bean = new CardBean(carCardsItem, carCard.getAbnormal(),carCard.getMessage());
                    result.add(bean);
                }
            }else{
                CardBean bean = new CardBean(carCard.getAbnormal(), 1,carCard.getMessage());
                result.add(bean);
            }
        }
        return result;
    }
    
}
