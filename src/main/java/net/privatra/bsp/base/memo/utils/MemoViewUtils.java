/*
 * Converts between Memo objects and MemoView objects field by field, both for single items and for
 * raw lists. The list methods walk their input in order and pass each element to the single-item
 * methods, so a failure on one element surfaces as a BaseRuntimeException for the whole list.
 */
package net.privatra.bsp.base.memo.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.base.memo.domain.support.Memo;
import net.privatra.bsp.base.memo.view.MemoView;
import net.privatra.commons.exception.BaseRuntimeException;

/**Memo与MemoView之间的转换工具*/
public class MemoViewUtils {
  /**
   * 把Memo Bu转换成MemoView
   * @param memoList
   * @return
   */
  public static List getMemoListView(List memoList){
    // A null list maps to null, not to an empty list. Each element is cast to Memo, so an element
    // of any other type fails with ClassCastException, which is not wrapped.
    if (memoList == null) return null;
    List dataList = new ArrayList(memoList.size());
    for (int i =0; i < memoList.size(); i++) {
      Memo data = (Memo) memoList.get(i);

      dataList.add(getMemoView(data));
    }
    return dataList;
  }

  /**
   * MemoList由View对象转换成为BO对象
   * @param viewList
   * @return
   */
  public static List getMemoList(List viewList) {
    // Same contract as getMemoListView in the other direction: null gives null, and the output
    // keeps the input's size and order.
    if (viewList == null) return null;
    List datas = new ArrayList(viewList.size());
    for (int i = 0; i < viewList.size(); i++) {
      MemoView view = (MemoView) viewList.get(i);

      datas.add(getMemo(view));
    }
    return datas;
  }

  /**
   * 把Memo转换成MemoView
   * @param data
   * @return
   */
  public static MemoView getMemoView(Memo data){
    // A null element is rejected here, so a list that contains null fails in getMemoListView.
    if (data == null) throw new BaseRuntimeException("查询Memo 记录为空 出错");
    MemoView view = new MemoView();
    try{
        view.setMemoId(data.getMemoId());
        view.setMemoContent(data.getMemoContent());
        view.setMemoLength(data.getMemoLength());
    }catch (Exception e) {
      throw new BaseRuntimeException("由Memo得到MemoView出错", e);
    }
    return view;
  }

  /**
   * 把MemoView转换成Memo
   * @param view
   * @return
   */
  public static Memo getMemo(MemoView view) {
    Memo datas = new Memo();
    try {
      // A null view makes this call throw, and the catch wraps that in BaseRuntimeException. The
      // view getters turn null strings into "", so a Memo with a null memoId comes back from a
      // round trip with memoId "".
      datas.setMemoId(view.getMemoId());
      datas.setMemoContent(view.getMemoContent());
      datas.setMemoLength(view.getMemoLength());
    } catch (Exception e) {
      throw new BaseRuntimeException("由MemoView得到Memo出错", e);
    }
    return datas;
  }
}
