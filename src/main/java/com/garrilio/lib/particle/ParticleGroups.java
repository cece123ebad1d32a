package com.garrilio.lib.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;

import java.util.ArrayList;
import java.util.Iterator;

public final class ParticleGroups {
   /**
    * Each entry is a {name, id} pair of strings filled by loadGroups. Lookups before loading
    * return null.
    */
   private static ArrayList groups = new ArrayList();

   /**
     * return the particle name by identify
     * @param id identify of the particle
     * @return the group name, or null if no group has this id
     */
   public static String getGroupName(int id) {
      Iterator iterator = groups.iterator();   //获取particlegroup中字符串数组的迭代器
      String name;                         //交替赋值
      String[] group;

      do {
         if(!iterator.hasNext()) {
            name = null;
            return name;
         }

         group = (String[])iterator.next();
      } while(Integer.parseInt(group[1]) != id); //如果传入的id号正确则确定name的值为字符串数组中的现在的name值

      name = group[0];
      return name;
   }

   /**
    * 读取已有的粒子效果组
    */
   public static void loadGroups() {
      // A missing file leaves the list empty.
      if(Gdx.files.internal("particle/particlegroups").exists()) {   //得到存在的粒子文件组
         XmlReader reader = new XmlReader();   //json入口

         try {
            XmlReader.Element groupsNode = reader.parse(Gdx.files.internal("particle/particlegroups")).getChildByName("groups");  //从firstchild:groups中提取语法树

            // Calling this again appends the groups once more.
            for(int i = 0; i < groupsNode.getChildCount(); ++i) {
               groups.add(new String[]{groupsNode.getChild(i).get("name"), groupsNode.getChild(i).get("id")});
            }
         } catch (Exception e) {
            // A parse failure is only printed, and entries added before it stay in the list.
            e.printStackTrace();
         }
      }

   }
}
