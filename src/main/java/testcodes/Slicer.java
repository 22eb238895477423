/*
 * Reads a square matrix in which a 2 at [i][j] marks statement j as a dependency of statement i.
 * It records those column numbers per row, prints them, and then starts calculateSlices from each
 * entry of row 1. All state is kept in static fields, and calculateDependencies allocates them, so
 * it must run before calculateSlices.
 */
package testcodes;

public class Slicer {

    /**
     * n is the size of the matrix handed to calculateDependencies.
     */
    static int count=0,n;
    /**
     * Row i holds the columns found for statement i; only its first coll[i] entries are
     * meaningful.
     */
    static int[][] index;
    /**
     * coll counts the entries per row, list is the path being built with count as its length, and
     * temp is a per-row cursor into index.
     */
    static int[] coll,list,temp;

   public  static void calculateDependencies(int[][] mat){
        n=mat.length;
        coll=new int[n];list=new int[n];temp=new int[n];
        System.out.println(mat.length+","+n);
        index=new int[mat.length][mat[0].length];
        
        for(int i=0;i<n;i++){
            for(int j=0;j<n;j++){
                if(mat[i][j]==2){
                    // For example, a row of {0,2,0,2} gives index[i][0]=1, index[i][1]=3 and
                    // coll[i]=2.
                    index[i][coll[i]]=j;
                    coll[i]++;
                    count++;
                }
            }
        }
        
        for(int i=0;i<n;i++){
            if(coll[i]!=0){
                System.out.print("dependency of statement "+i);
                for(int j=0;j<coll[i];j++){
                    System.out.print(" "+index[i][j]);
                }
                System.out.println("");
            }
        }
        
        for(int i=0;i<n;i++){
           count=0;
           list[count]=1;
           count++;
           System.out.println("list");
           // Flag 1 takes the else branch of calculateSlices, which appends num to list.
           calculateSlices(index[1][i],1);
           
        }
    }

    static void calculateSlices(int num,int flag){
        int no=0;
        // With any other flag, this branch follows each remaining dependency of num depth-first
        // and advances temp[num] as it goes, so an edge used once is not followed again in a later
        // call.
        if(flag!=1){
        while(temp[num]<coll[num]){
			 no=index[num][temp[num]];
			 list[count]=(index[num][temp[num]]);
			 count++;
			 temp[num]++;
			 calculateSlices(no,flag);
        }
        count--;
        }
        else{
            list[count]=num;count++;
            flag=0;
            
            if(coll[num]==0){
                int j=0;
                if(j<count){
                    System.out.println(list[j]+"-->");
                    count--;
                }
            }
        }
    }        
}
