/*
 * Takes lookup results, stores the periods and the needed grid count, and picks a default
 * selection: the first period with a cabinet that has enough grids. It then builds row models for
 * the period list and for one period's cabinets, marking full, disabled and maintenance states.
 * The view is told of success only after the default is set, so models built in response already
 * see it. Today's periods are judged against the device clock to the minute.
 */
package com.welvoza.reserve.cabinet.ui;

import com.welvoza.reserve.cabinet.entity.Cabinet;
import com.welvoza.reserve.cabinet.entity.CabinetGridEntity;
import com.welvoza.reserve.cabinet.interactor.IAllCabinetInfoOutputPort;
import com.welvoza.reserve.main.ViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AllCabinetInfoPresenter implements IAllCabinetInfoOutputPort {
    /**
     * SimpleDateFormat keeps internal state, so these instances fit single-thread use; the use
     * case delivers callbacks on its UI executor.
     */
    private final SimpleDateFormat SDF_TIME = new SimpleDateFormat("HH:mm");
    private final SimpleDateFormat SDF_DATE = new SimpleDateFormat("yyyy-MM-dd");
    private IAllCabinetInfoView view;

    private int needGridCount;
    private List<CabinetGridEntity> cabinets;
    /**
     * Selected period and cabinet indexes, with -1 meaning none. The list builders mark the temp
     * pair. A load sets both pairs to the same values, while the setters change each pair on its
     * own.
     */
    private int cabinetTimePosition = -1;
    private int cabinetGridPosition = -1;
    private int tempCabinetTimePosition = -1;
    private int tempCabinetGridPosition = -1;

    public AllCabinetInfoPresenter(IAllCabinetInfoView view) {
        this.cabinets = new ArrayList<>();
        this.view = view;
    }

    @Override
    public void startRequest() {
        view.startRequest();
    }

    @Override
    public void endRequest() {
        view.endRequest();
    }

    @Override
    public void showErrorMsg(String msg) {
        view.getCabinetInfoFailed(msg);
    }

    @Override
    public void getAllCabinetInfoSuccess(int needGridCount, List<CabinetGridEntity> cabinets) {
        this.needGridCount = needGridCount;
        this.cabinets.clear();
        this.cabinets.addAll(cabinets);

        int timePosition = 0;
        for (CabinetGridEntity gridEntity : this.cabinets) {
            boolean canReserve = false;
            if (SDF_DATE.format(new Date()).equals(gridEntity.dinnerDate)) {
                // 今天并且还没有到时间
                if (compareTime(SDF_TIME.format(new Date()), gridEntity.cabinetTakeEndTimeFormat)) {
                    int i = 0;
                    for (Cabinet cabinet : gridEntity.cabinetList) {
                        // 格子数剩余够用的柜子
                        if (cabinet.remainGridCount >= needGridCount) {
                            canReserve = true;
                            break;
                        }
                        i++;
                    }
                    // 设置第一个有格子的柜子
                    if (canReserve) {
                        cabinetTimePosition = timePosition;
                        tempCabinetTimePosition = timePosition;
                        // Example: 2 grids needed, today's deadline already passed, and tomorrow's
                        // cabinets have 1 and 3 grids with statuses 1 and 2. Today is skipped and
                        // tomorrow becomes period 1. Cabinet 1 fits but is under maintenance, so
                        // the grid position becomes -1 rather than moving on to another cabinet.
                        if (gridEntity.cabinetList.get(i).cabinetStatus != 2) { // 下面的柜子已经维护中不能够选中
                            cabinetGridPosition = i;
                            tempCabinetGridPosition = i;
                        } else {
                            cabinetGridPosition = -1;
                            tempCabinetGridPosition = -1;
                        }
                        break;
                    }
                }
            } else {
                // 非今天
                int i = 0;
                // Other dates skip the deadline check, so only grid counts matter.
                for (Cabinet cabinet : gridEntity.cabinetList) {
                    // 格子数剩余够用的柜子
                    if (cabinet.remainGridCount >= needGridCount) {
                        canReserve = true;
                        break;
                    }
                    i++;
                }
                // 设置第一个有格子的柜子
                if (canReserve) {
                    cabinetTimePosition = timePosition;
                    tempCabinetTimePosition = timePosition;
                    if (gridEntity.cabinetList.get(i).cabinetStatus != 2) { // 下面的柜子已经维护中不能够选中
                        cabinetGridPosition = i;
                        tempCabinetGridPosition = i;
                    } else {
                        cabinetGridPosition = -1;
                        tempCabinetGridPosition = -1;
                    }
                    break;
                }
            }
            timePosition++;
        }

        view.getCabinetInfoSuccess(this.cabinets);
    }

    /**
     * The row at tempCabinetTimePosition is marked selected, and rows follow the order of
     * cabinets.
     */
    public List<ViewModel> entityToTimeViewModelList(){
        List<ViewModel> list = new ArrayList<>();
        int i = 0;
        for (CabinetGridEntity cabinet : cabinets) {
            CabinetTimeViewModel viewModel = entityToTimeViewModel(cabinet);
            if (i == tempCabinetTimePosition) {
                viewModel.select = true;
            }
            list.add(viewModel);
            i++;
        }
        return list;
    }

    public List<ViewModel> entityToCabinetViewModelList(int timePosition){
        List<ViewModel> list = new ArrayList<>();
        // With no period selected the list is empty. Any other index must be within cabinets or
        // get throws. The selected mark follows tempCabinetGridPosition, whichever period is
        // passed in.
        if (timePosition == -1) return list;
        int i = 0;
        for (Cabinet cabinet : cabinets.get(timePosition).cabinetList) {
            CabinetViewModel viewModel = entityToCabinetViewModel(cabinet);
            if (i == tempCabinetGridPosition) {
                viewModel.selector = true;
            }
            list.add(viewModel);
            i++;
        }
        return list;
    }

    private CabinetTimeViewModel entityToTimeViewModel(CabinetGridEntity entity) {
        CabinetTimeViewModel viewModel = new CabinetTimeViewModel();
        viewModel.timeFormat = entity.cabinetTakeEndTimeFormat;
        // A period counts as full unless at least one cabinet has enough grids, so an empty
        // cabinet list counts as full. Maintenance status is not checked here.
        viewModel.isFull = true;
        for (Cabinet cabinet : entity.cabinetList) {
            if (cabinet.remainGridCount >= needGridCount) {
                viewModel.isFull = false;
                break;
            }
        }
        if (SDF_DATE.format(new Date()).equals(entity.dinnerDate)) {
            // 当天的柜子需未过取柜截止时间且未满才可选
            viewModel.isEnabel = compareTime(SDF_TIME.format(new Date()), entity.cabinetTakeEndTimeFormat) && !viewModel.isFull;
        } else {
            viewModel.isEnabel = !viewModel.isFull;
        }
        return viewModel;
    }

    private CabinetViewModel entityToCabinetViewModel(Cabinet cabinet) {
        CabinetViewModel viewModel = new CabinetViewModel();
        viewModel.name = cabinet.cabinetName;
        viewModel.isMaintenance = cabinet.cabinetStatus == 2;
        // Full means fewer remaining grids than the order needs, for example 1 remaining with 2
        // needed.
        viewModel.isFull = cabinet.remainGridCount < needGridCount;
        return viewModel;
    }

    /**
     * True when endTime is at or after startTime as HH:mm: now 11:30 against a deadline of 11:30
     * passes, and 11:31 fails. An unparsable value yields false.
     */
    private boolean compareTime(String startTime, String endTime) {
        try {
            Date date1 = SDF_TIME.parse(startTime);
            Date date2 = SDF_TIME.parse(endTime);
            if (date2.compareTo(date1) == 0 || date2.compareTo(date1) > 0) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the presenter's own list, which the next load clears and refills.
     */
    public List<CabinetGridEntity> getCabinets() {
        return cabinets;
    }

    public int getCabinetTimePosition() {
        return cabinetTimePosition;
    }

    public void setCabinetTimePosition(int cabinetTimePosition) {
        this.cabinetTimePosition = cabinetTimePosition;
    }

    public int getCabinetGridPosition() {
        return cabinetGridPosition;
    }

    public void setCabinetGridPosition(int cabinetGridPosition) {
        this.cabinetGridPosition = cabinetGridPosition;
    }

    public int getTempCabinetTimePosition() {
        return tempCabinetTimePosition;
    }

    public void setTempCabinetTimePosition(int tempCabinetTimePosition) {
        this.tempCabinetTimePosition = tempCabinetTimePosition;
    }

    public int getTempCabinetGridPosition() {
        return tempCabinetGridPosition;
    }

    public void setTempCabinetGridPosition(int tempCabinetGridPosition) {
        this.tempCabinetGridPosition = tempCabinetGridPosition;
    }
}
