#!/bin/bash
# Puts the AARs that Maven copied to target/aar on the class path and makes R and the
# resources apk from src/main/res and theirs with Debian's aapt; then tells Robolectric where they are.
set -e
shopt -s nullglob
cd "$(dirname "$0")"
t=$PWD/target res=() pk=()
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/assets
for a in $t/aar/*.aar; do
  d=${a%.aar} out=$t/classes
  [[ $a == */monitor-* ]] && out=$t/test-classes
  rm -rf $d && unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do unzip -qo $j -d $out; done
  [ -d $d/res ] && res+=(-S $d/res)
  for v in $d/res/values*/*.xml; do sed -i 's/<id name=/<item type="id" name=/' $v; done
  [ -s $d/R.txt ] && pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pk[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
printf '%s\n' android_merged_manifest=$PWD/src/main/AndroidManifest.xml android_resource_apk=$t/resources.ap_ \
  android_merged_assets=$t/assets android_custom_package=com.quabelio.qckj > $t/test-classes/com/android/tools/test_config.properties
