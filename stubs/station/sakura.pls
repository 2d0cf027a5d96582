[playlist]
NumberOfEntries=2
File1=http://localhost:18742/stream.wav
Title1=Sakura Waves
Length1=-1
File2=http://localhost:18742/stream.wav?mirror=2
Title2=Sakura Waves (mirror)
Length2=-1
Version=2
