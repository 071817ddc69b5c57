/*
 * Holds the box activity reply fetched by BoxModel.getBoxAct and groups three separate activity
 * sections, each a nested static class with plain getters and setters. A section missing from the
 * reply stays null, so callers must check each one before reading it. Numeric fields left unfilled
 * default to 0 and String fields to null.
 */
package com.dratavan.xchat_android_core.room.box.bean;

import java.util.List;

public class BoxActInfo {
    private OpenBoxCritActBean openBoxCritAct;
    private OpenBoxEnergyActBean openBoxEnergyAct;
    private OpenBoxPeriodActBean openBoxPeriodAct;

    public OpenBoxCritActBean getOpenBoxCritAct() {
        return openBoxCritAct;
    }

    public void setOpenBoxCritAct(OpenBoxCritActBean openBoxCritAct) {
        this.openBoxCritAct = openBoxCritAct;
    }

    public OpenBoxEnergyActBean getOpenBoxEnergyAct() {
        return openBoxEnergyAct;
    }

    public void setOpenBoxEnergyAct(OpenBoxEnergyActBean openBoxEnergyAct) {
        this.openBoxEnergyAct = openBoxEnergyAct;
    }

    public OpenBoxPeriodActBean getOpenBoxPeriodAct() {
        return openBoxPeriodAct;
    }

    public void setOpenBoxPeriodAct(OpenBoxPeriodActBean openBoxPeriodAct) {
        this.openBoxPeriodAct = openBoxPeriodAct;
    }

    /**
     * timePoint is kept as the raw string received and is not parsed anywhere in this class;
     * status, totalTime and alreadyStartedTime are plain ints with no range checks.
     */
    public static class OpenBoxCritActBean {
        private String timePoint;
        private int status;
        private int totalTime;
        private int alreadyStartedTime;

        public String getTimePoint() {
            return timePoint;
        }

        public void setTimePoint(String timePoint) {
            this.timePoint = timePoint;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public int getAlreadyStartedTime() {
            return alreadyStartedTime;
        }

        public void setAlreadyStartedTime(int alreadyStartedTime) {
            this.alreadyStartedTime = alreadyStartedTime;
        }
    }

    public static class OpenBoxEnergyActBean {
        /**
         * Null when the reply has no user energy entry, even if energyRanges is present.
         */
        private UserEnergyBean userEnergy;
        /**
         * Element type is left open as List<?>, so any reader must cast each element to whatever
         * type the reply actually holds.
         */
        private List<?> energyRanges;

        public UserEnergyBean getUserEnergy() {
            return userEnergy;
        }

        public void setUserEnergy(UserEnergyBean userEnergy) {
            this.userEnergy = userEnergy;
        }

        public List<?> getEnergyRanges() {
            return energyRanges;
        }

        public void setEnergyRanges(List<?> energyRanges) {
            this.energyRanges = energyRanges;
        }

        /**
         * Both counters are ints that default to 0 when the reply leaves them out.
         */
        public static class UserEnergyBean {
            private int curEnergy;
            private int expireDays;

            public int getCurEnergy() {
                return curEnergy;
            }

            public void setCurEnergy(int curEnergy) {
                this.curEnergy = curEnergy;
            }

            public int getExpireDays() {
                return expireDays;
            }

            public void setExpireDays(int expireDays) {
                this.expireDays = expireDays;
            }
        }
    }

    public static class OpenBoxPeriodActBean {
        /**
         * Held as a long, so values beyond 2147483647 fit, which the int fields such as actStock
         * cannot hold.
         */
        private long useGoldNum;
        private int actStock;
        private long overTime;
        private int prizeId;
        private String prizeName;
        private String prizeImgUrl;

        public long getUseGoldNum(){
            return useGoldNum;
        }

        public void setUseGoldNum(long useGoldNum){
            this.useGoldNum=useGoldNum;
        }

        public int getActStock() {
            return actStock;
        }

        public void setActStock(int actStock) {
            this.actStock = actStock;
        }

        public long getOverTime() {
            return overTime;
        }

        public void setOverTime(long overTime) {
            this.overTime = overTime;
        }

        public int getPrizeId() {
            return prizeId;
        }

        public void setPrizeId(int prizeId) {
            this.prizeId = prizeId;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        /**
         * The accessors are named for prizeImg but read and write the prizeImgUrl field; code that
         * maps by field name will look for prizeImgUrl, not prizeImg.
         */
        public String getPrizeImg() {
            return prizeImgUrl;
        }

        public void setPrizeImg(String prizeImgUrl) {
            this.prizeImgUrl = prizeImgUrl;
        }
    }
}
